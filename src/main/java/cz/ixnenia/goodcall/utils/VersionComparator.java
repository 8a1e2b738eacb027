package cz.ixnenia.goodcall.utils;

public class VersionComparator {

    /**
     * Compares dotted numeric versions part by part, numerically ("1.26" is above "1.3"); a
     * missing part counts as 0. Negative, zero or positive as a is below, equal to or above b.
     */
    public static int compare(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = b.split("\\.");
        int length = Math.max(partsA.length, partsB.length);
        for (int i = 0; i < length; i++) {
            int partA = i < partsA.length ? Integer.parseInt(partsA[i].trim()) : 0;
            int partB = i < partsB.length ? Integer.parseInt(partsB[i].trim()) : 0;
            if (partA != partB) {
                return partA < partB ? -1 : 1;
            }
        }
        return 0;
    }
}
