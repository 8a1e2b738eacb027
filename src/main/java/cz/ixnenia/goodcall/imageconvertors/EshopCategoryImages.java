/*
 * Maps an eshop category image name to a drawable resource ID by exact, case-sensitive comparison
 * against a fixed set of names, with one fallback resource for every other name.
 */
package cz.ixnenia.goodcall.imageconvertors;

import cz.ixnenia.goodcall.R;

public class EshopCategoryImages {

    /**
     * Example: "kitchenIcon" returns R.drawable.kuchyne, while "KitchenIcon" or an unknown name
     * falls through to R.drawable.filter_cross; a null name throws NullPointerException because
     * equals is called on it.
     */
    public static final int getResourceIdFromImageName(String imageName) {
        if (imageName.equals("kitchenIcon")) {
            return R.drawable.kuchyne;
        } else if (imageName.equals("outdoorIcon")) {
            return R.drawable.outdoor;
        } else if (imageName.equals("otherIcon")) {
            return R.drawable.ostatni;
        } else if (imageName.equals("featuredIcon")) {
            return R.drawable.today;
        } else if (imageName.equals("adventuresIcon")) {
            return R.drawable.ces;
        } else if (imageName.equals("itIcon")) {
            return R.drawable.zarizeni;
        } else if (imageName.equals("fashionIcon")) {
            return R.drawable.shoping;
        } else if (imageName.equals("gourmetIcon")) {
            return R.drawable.cafe;
        } else if (imageName.equals("educationIcon")) {
            return R.drawable.vzdelanio;
        } else if (imageName.equals("premiumIcon")) {
            return R.drawable.prem;
        } else {
            return R.drawable.filter_cross;
        }
    }
}
