package cz.ixnenia.goodcall.entities;

/**
 * Data holding class for Version
 * of server API and minimal API
 * of client for compatibility checking
 */

public class ApiVersionData {

    public String serverAPI;
    public String minimalClientAPI;

    /**
     * Leaves both version strings null until they are assigned.
     */
    public ApiVersionData() {
    }

}
