package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for user
 */

public class UserData {

    /**
     * ID of user
     */

    public int id;

    /**
     * ref of user
     */

    public String ref;

    /**
     * password of user
     */

    public String password;

    /**
     * full name of user
     */

    public String fullName;

    /**
     * google id of user
     */

    public String googleId;

    /**
     * LinkedIn account id of the user, alongside the Google and Facebook ids.
     */
    public String linkedinId;

    /**
     * facebook id of user
     */

    public String facebookId;

    /**
     * credits of user
     */

    public int credits;

    /**
     * accumulated credits of user
     */

    public int creditsAccumulated;

    /**
     * Among users
     */

    public int amongUsers;

    public int amongPercentage;

    public String country;

    public String language;

    /**
     * The share counters are separate fields; none is computed from another in this class.
     */
    public int viewedShares;

    public int interviewedShares;

    public int acceptedShares;

    public int sharesLeft;

    public int totalShares;

    /**
     * email of user
     */

    public String email;

    /**
     * rank of user
     */

    public RankData rank;

    /**
     * next rank of user
     */

    public RankData nextRank;
}
