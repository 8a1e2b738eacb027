package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for quest data
 */


public class QuestData {
    /**
     * Quest ID
     */
    public int id;

    /**
     * Quest title
     */
    public String title;

    /**
     * Quest description
     */
    public String descriptionShort;

    /**
     * Quest state
     */
    public String state;

    /**
     * Quest credits
     */
    public int credits;

    /**
     * Quest icon
     */
    public String image;


}
