package cz.ixnenia.goodcall.entities;

import cz.ixnenia.goodcall.imageconvertors.EshopCategoryImages;

import java.util.ArrayList;

/**
 * Data holding class for eshop category data
 */

public class EshopCategoryData {

    /**
     * ID of eshop category
     */

    public int id;

    /**
     * reference of eshop category
     */

    public String ref;

    /**
     * title of eshop category
     */

    public String title;

    /**
     * short Description of eshop category
     */
    public String descriptionShort;

    /**
     * image of eshop category
     */

    public String image;

    /**
     * Starts empty in the constructor, so it is never null unless reassigned.
     */
    public ArrayList<EshopItemData> items;

    public EshopCategoryData() {
        items = new ArrayList<EshopItemData>();
    }


    /**
     * Maps the image name to a drawable id, with filter_cross for unknown names. image must be
     * non-null because equals is called on it.
     */
    public int getIcon() {
        return EshopCategoryImages.getResourceIdFromImageName(image);
    }


    public String getRef() {
        return ref;
    }


    public String getTitle() {
        return title;
    }


    public String getDescriptionShort() {
        return descriptionShort;
    }


    public String getImage() {
        return image;
    }
}
