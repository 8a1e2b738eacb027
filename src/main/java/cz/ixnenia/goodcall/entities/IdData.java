package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for IDs
 */

public class IdData {
    /**
     * Used as ID by default
     */
    public int id;

    /**
     * The no-argument form leaves id at 0 until it is assigned.
     */
    public IdData() {
    }

    public IdData(int id) {
        this.id = id;
    }
}
