/*
 * Lists the selectable locations, each with a numeric ID and a string resource for its label;
 * getByID maps a stored ID back to a constant. The IDs do not follow declaration order, so neither
 * ordinal() nor a position in values() can stand in for an ID when storing or restoring a choice.
 */
package cz.ixnenia.goodcall.dataholders.enums;

import cz.ixnenia.goodcall.R;

public enum Locations {

    // CZE
    PRAGUE(3, R.string.label_location_prague),
    /**
     * Has ID 1 although it is declared after PRAGUE, which has ID 3. A new constant needs an
     * unused ID and a matching case added to getByID.
     */
    OTHERCZ(1, R.string.label_location_other_cz),
    KRAJ_KARLOVARSKY(14, R.string.label_kraj_karlovarsky),
    KRAJ_USTECKY(15, R.string.label_kraj_ustecky),
    KRAJ_LIBERESKY(16, R.string.label_kraj_liberecky),
    KRAJ_PLZENSKY(17, R.string.label_kraj_plzensky),
    KRAJ_STREDOCESKY(18, R.string.label_kraj_stredocesky),
    KRAJ_KRALOVEHRADECKY(19, R.string.label_kraj_kralovehradecky),
    KRAJ_JIHOCESKY(20, R.string.label_kraj_jihocesky),
    KRAJ_VYSOCINA(21, R.string.label_kraj_vysocina),
    KRAJ_PARDUBICKY(22, R.string.label_kraj_pardubicky),
    KRAJ_JIHOMORAVSKY(23, R.string.label_kraj_jihomoravsky),
    KRAJ_OLOMOUCKY(24, R.string.label_kraj_olomoucky),
    KRAJ_MORAVSKOSLEZSKY(25, R.string.label_kraj_moravskoslezsky),
    KRAJ_ZLINSKY(26, R.string.label_kraj_zlinsky),

    // SK
    BANKOBYSTR(6, R.string.label_location_bankobystr),
    BRATISLAVA(7, R.string.label_location_bratislava),
    KOSICE(8, R.string.label_location_kosice),
    NITRA(9, R.string.label_location_nitra),
    PRESOV(10, R.string.label_location_presov),
    TRENCIANY(11, R.string.label_location_trenciany),
    TRNAVA(12, R.string.label_location_trnava),
    ZILINA(13, R.string.label_location_zilina),
    /**
     * Declared last but carries ID 2, so the lowest IDs 1 to 3 are spread across both groups of
     * constants.
     */
    OTHERSK(2, R.string.label_location_other_sk);


    int ID;
    int resStringID;
    Locations(int ID, int resStringID) {
        this.ID = ID;
        this.resStringID = resStringID;
    }

    public int getID() { return ID; }
    public int getResStringID() { return resStringID;}

    /**
     * Covers IDs 1, 2, 3 and 6 to 26. IDs 4 and 5 have no constant and, like any other unlisted
     * value, give null. For example, getByID(7) gives BRATISLAVA, while getByID(4) gives null.
     */
    public static Locations getByID(int ID){
        switch (ID){
            case 1:
                return OTHERCZ;
            case 2:
                return OTHERSK;
            case 3:
                return PRAGUE;
            case 6:
                return BANKOBYSTR;
            case 7:
                return BRATISLAVA;
            case 8:
                return KOSICE;
            case 9:
                return NITRA;
            case 10:
                return PRESOV;
            case 11:
                return TRENCIANY;
            case 12:
                return TRNAVA;
            case 13:
                return ZILINA;
            case 14:
                return KRAJ_KARLOVARSKY;
            case 15:
                return KRAJ_USTECKY;
            case 16:
                return KRAJ_LIBERESKY;
            case 17:
                return KRAJ_PLZENSKY;
            case 18:
                return KRAJ_STREDOCESKY;
            case 19:
                return KRAJ_KRALOVEHRADECKY;
            case 20:
                return KRAJ_JIHOCESKY;
            case 21:
                return KRAJ_VYSOCINA;
            case 22:
                return KRAJ_PARDUBICKY;
            case 23:
                return KRAJ_JIHOMORAVSKY;
            case 24:
                return KRAJ_OLOMOUCKY;
            case 25:
                return KRAJ_MORAVSKOSLEZSKY;
            case 26:
                return KRAJ_ZLINSKY;
            default:
                return null;

        }
    }
}
