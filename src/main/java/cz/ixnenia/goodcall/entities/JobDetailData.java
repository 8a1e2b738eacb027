package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for job detail data
 */

public class JobDetailData extends JobData {

    /**
     * image of job
     */

    public String imageRef;

    /**
     * descsription of job
     */
    public String descriptionLong;

}
