package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for rank data
 */

public class RankData {

    /**
     * Rank name
     */
    public String name;

    /**
     * ID of badge
     */
    public String badgeIcon;

    /**
     * Rank multiplier
     */

    public double multiplier;

    /**
     * Rank necessary Credits
     */

    public int necessaryCredits;

    /**
     * Rank level
     */
    public int level;

}
