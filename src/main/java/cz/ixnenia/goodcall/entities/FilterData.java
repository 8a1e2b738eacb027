package cz.ixnenia.goodcall.entities;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holding class for filter data
 */

public class FilterData {

    /**
     * Salary from
     */
    public int salary = 0;

    /**
     * Salary currency
     */
    public String currency = "";

    /**
     * Locations used for filtering
     */
    public List<IdData> locations;

    /**
     * Industry used for filtering
     */
    public List<IdData> industries;

    /**
     * Categories used for filtering
     */
    public List<IdData> categories;

    /**
     * Empty string means no push rate; isEmpty treats it like an unset currency.
     */
    public String pushRate = "";

    public FilterData() {
        locations = new ArrayList<IdData>();
        industries = new ArrayList<IdData>();
        categories = new ArrayList<IdData>();
    }

    /**
     * @return true if no filter specified, otherwise false
     */

    public boolean isEmpty() {
        // Any single criterion makes the filter non-empty: a currency, a push rate, a salary above
        // zero, or one entry in any list. Null lists count as empty here, but the generators below
        // need non-null lists.
        return (TextUtils.isEmpty(currency) && TextUtils.isEmpty(pushRate) && salary <= 0 &&
                (locations == null || locations.isEmpty()) &&
                (industries == null || industries.isEmpty()) &&
                (categories == null || categories.isEmpty()));
    }

    /**
     * @return generated string containing IDs for specified
     * filter locations
     */

    public String generateLocationsIDString() {
        // Builds comma-separated JSON objects without enclosing brackets. For example, ids 3 and 7
        // give {"id":3},{"id":7}, and an empty list gives "".
        String locationsString = "";
        boolean first = true;
        for (IdData location : locations) {
            if (!first) locationsString += ",";
            locationsString += "{\"id\":" + location.id + "}";
            first = false;
        }
        return locationsString;
    }

    /**
     * @return generated string containing IDs for specified
     * filter positions
     */

    public String generatePositionsIDString() {
        // Same format as the locations string, but read from categories.
        String positionsString = "";
        boolean first = true;
        for (IdData position : categories) {
            if (!first) positionsString += ",";
            positionsString += "{\"id\":" + position.id + "}";
            first = false;
        }
        return positionsString;
    }

    /**
     * @return generated string containing IDs for specified
     * filter industries
     */

    public String generateIndustryIDString() {
        String industriesString = "";
        boolean first = true;
        for (IdData industry : industries) {
            if (!first) industriesString += ",";
            industriesString += "{\"id\":" + industry.id + "}";
            first = false;
        }
        return industriesString;
    }
}
