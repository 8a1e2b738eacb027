/*
 * Lists the selectable job positions, each with a numeric ID from 1 to 9 that follows declaration
 * order, plus a string resource for its label.
 */
package cz.ixnenia.goodcall.dataholders.enums;

import cz.ixnenia.goodcall.R;

public enum Positions {
    ADMINISTRATION(1, R.string.label_positions_administrative),
    FINANCE(2, R.string.label_positions_finance),
    SALES(3, R.string.label_positions_sales),
    MARKETING(4, R.string.label_positions_marketing),
    PRODUCTION(5, R.string.label_positions_production),
    HR(6, R.string.label_positions_hr),
    DEVELOPER(7, R.string.label_positions_tech_developers),
    SUPPORT(8, R.string.label_positions_tech_non_developers),
    ENGINEER(9, R.string.label_positions_engineering);

    final int ID;
    int resStringID;
    Positions(int ID, int resStringID) {
        this.ID = ID;
        this.resStringID = resStringID;
    }

    public int getID() { return ID; }
    public int getResStringID() { return resStringID; }

    /**
     * Looks IDs up through a switch, so the mapping still holds if the constants are reordered.
     * getByID(7) gives DEVELOPER, and any value outside 1 to 9 gives null.
     */
    public static Positions getByID(int ID){
        switch (ID){
            case 1:
                return ADMINISTRATION;
            case 2:
                return FINANCE;
            case 3:
                return SALES;
            case 4:
                return MARKETING;
            case 5:
                return PRODUCTION;
            case 6:
                return HR;
            case 7:
                return DEVELOPER;
            case 8:
                return SUPPORT;
            case 9:
                return ENGINEER;
            default:
                return null;

        }
    }
}
