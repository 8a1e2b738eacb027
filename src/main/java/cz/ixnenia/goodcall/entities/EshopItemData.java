package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for eshop item data
 */

public class EshopItemData {

    /**
     * ID of eshop item
     */
    public int id;

    /**
     * reference of eshop item
     */

    public String ref;

    /**
     * title of eshop item
     */

    public String title;

    /**
     * short Description of eshop item
     */

    public String descriptionShort;

    /**
     * long Description of eshop item
     */

    public String descriptionLong;

    /**
     * image of eshop item
     */

    public String imageRef;

    /**
     * icon of eshop item
     */
    public String iconImageRef;

    /**
     * URL of eshop item
     */

    public String url;

    /**
     * Credits of eshop item
     */

    public int credits;

    /**
     * Buyed of eshop item
     */

    public int buyed;

    /**
     * Available of eshop item
     */

    public int available;

}
