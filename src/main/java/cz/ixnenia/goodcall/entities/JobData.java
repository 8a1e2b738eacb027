package cz.ixnenia.goodcall.entities;

import java.util.List;

/**
 * Data holding class for job data
 */

public class JobData {

    /**
     * Job state strings; compare them with equals, since they are String values.
     */
    public static final String STATE_NEW = "new";
    public static final String STATE_OLD = "old";
    public static final String STATE_VIEWED = "viewed";
    public static final String STATE_APPLIED = "applied";

    /**
     * ID of job
     */
    public int id;

    /**
     * If suggested item or no
     */
    public boolean suggestedItem;

    /**
     * title of job
     */
    public String title;

    /**
     * short description of job
     */
    public String descriptionShort;

    /**
     * url of job
     */
    public String url;

    /**
     * credits of job
     */
    public int credits;

    /**
     * age of job
     */
    public String age;

    /**
     * location of job
     */
    public String location;

    /**
     * state of job
     */
    public String state;

    /**
     * salary of job;
     */

    public String salary;
    /**
     * Tags of job;
     */

    public List<String> tags;

    /**
     * If favoured item or no
     */
    public boolean favoured;

    /**
     * Returns the position of first suggested item
     * @param input
     * @return position of first suggested item, -10 if there is none
     */


    public static int getSuggestedItemStart(List<JobData> input) {
        // Returns the index of the first suggested job; input must be non-null. For example, flags
        // false, false, true give 2.
        for (int i = 0; i < input.size(); i++) {
            if (input.get(i).suggestedItem)
                return i;
        }

        // Value for no suggested job, also returned for an empty list.
        return -10;
    }

    /**
     * Transient, so Java serialization and Gson with default settings skip it; it starts false.
     */
    public transient boolean expanded = false;
}
