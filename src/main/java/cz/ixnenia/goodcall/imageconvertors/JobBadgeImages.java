/*
 * Maps a badge name to a drawable resource ID, comparing names without regard to case.
 */
package cz.ixnenia.goodcall.imageconvertors;

import cz.ixnenia.goodcall.R;

public class JobBadgeImages {


    public static final int getResourceIdFromImageName(String imageName) {
        // Bronze is the starting value, so "bronze" and any unmatched name both yield
        // R.drawable.bronze; "GOLDEN" yields R.drawable.gold, and a null name throws
        // NullPointerException.
        int iconID = R.drawable.bronze; // drawable when no other found
        if (imageName.equalsIgnoreCase("bronze")) {
            iconID = R.drawable.bronze;
        } else if (imageName.equalsIgnoreCase("silver")) {
            iconID = R.drawable.silver;
        } else if (imageName.equalsIgnoreCase("golden")) {
            iconID = R.drawable.gold;
        } else if (imageName.equalsIgnoreCase("platinum")) {
            iconID = R.drawable.platinum;
        } else if (imageName.equalsIgnoreCase("supernova")) {
            iconID = R.drawable.supernova;
        }
        return iconID;
    }
}
