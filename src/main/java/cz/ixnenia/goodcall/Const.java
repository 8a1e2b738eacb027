package cz.ixnenia.goodcall;

public class Const {
    /**
     * Page size of the job list, sent as the Number-elements header.
     */
    public static final String JOBS_NUMBER_ELEMENTS = "20";
}
