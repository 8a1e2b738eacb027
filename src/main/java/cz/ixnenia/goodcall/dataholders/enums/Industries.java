/*
 * Lists the selectable industries, each tied to a numeric ID and to a string resource used as its
 * label. getByID turns a stored ID back into a constant.
 */
package cz.ixnenia.goodcall.dataholders.enums;

import cz.ixnenia.goodcall.R;

public enum Industries {

    industry_and_manufacturing(1, R.string.label_industry_industry_and_manufacturing),
    fmcg_and_retail(2, R.string.label_industry_fmcg),
    healthcare_and_pharma(3, R.string.label_industry_healthcare_and_pharma),
    banking_and_finance(4, R.string.label_industry_banking_and_finance),
    consulting_and_legal(5, R.string.label_industry_consulting_and_legal),
    hardware_software(6, R.string.label_industry_tech_hw_sw),
    it_services(7, R.string.label_industry_tech_it),
    real_estates_and_construction(8, R.string.label_industry_real_estate_and_construction),
    telco(9, R.string.label_industry_telco);

    final int ID;
    int resStringID;
    Industries(int ID, int resStringID) {
        this.ID = ID;
        this.resStringID = resStringID;
    }

    public int getID() { return ID; }
    public int getResStringID() { return resStringID; }

    /**
     * Maps IDs through an explicit switch rather than ordinal(), so the mapping does not depend on
     * declaration order. For example, getByID(4) gives banking_and_finance. Any ID outside 1 to 9,
     * such as 0, gives null, which callers must handle.
     */
    public static Industries getByID(int ID){
        switch (ID){
            case 1:
                return industry_and_manufacturing;
            case 2:
                return fmcg_and_retail;
            case 3:
                return healthcare_and_pharma;
            case 4:
                return banking_and_finance;
            case 5:
                return consulting_and_legal;
            case 6:
                return hardware_software;
            case 7:
                return it_services;
            case 8:
                return real_estates_and_construction;
            case 9:
                return telco;
            default:
                return null;

        }
    }
}
