package cz.ixnenia.goodcall.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holding class for codebook data
 */

public class CodebooksData {

    /**
     * Contains all categories
     */
    public List<CodebookData> categories;

    /**
     * Contains all locations
     */
    public List<CodebookData> locations;

    /**
     * Min salary from codebooks
     */
    public String minSalary;

    /**
     * Max salary from codebooks
     */
    public String maxSalary;



    /**
     * Lists start empty, not null, so callers can iterate them at once; the salary bounds stay
     * null.
     */
    public CodebooksData() {
        categories = new ArrayList<CodebookData>();
        locations = new ArrayList<CodebookData>();
    }


}
