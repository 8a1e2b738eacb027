/*
 * Turns the filter enums and fixed place lists into arrays of localized strings for the filter
 * page. Each getter collects string resource IDs in a fixed order and passes them to
 * stringArrayFromResourceArray, so each index in the returned array maps back to its enum value or
 * place. The indices of the place list pair with getPlaceFromIndex: 0 is the Czech entry and CZ,
 * and 1 is the Slovak entry and SK.
 */
package cz.ixnenia.goodcall.utils;

import android.content.Context;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;

/**
 * All the contants and lists with items for filter page
 */
public class FilterItemsStaticRecords {

	public static String[] getPositionsStrings(Context context) {
		Positions[] positionsArray = Positions.values();
		int[] resourceArray = new int[positionsArray.length]; 
		for(int i=0; i< resourceArray.length; i++){
			resourceArray[i] = positionsArray[i].getResStringID();
		}
		return stringArrayFromResourceArray(resourceArray, context);
	}
	
	public static String[] getIndustryStrings(Context context) {
		Industries[] industriesArray = Industries.values();
		int[] resourceArray = new int[industriesArray.length]; 
		for(int i=0; i< resourceArray.length; i++) {
			resourceArray[i] = industriesArray[i].getResStringID();
		}
		return stringArrayFromResourceArray(resourceArray, context);
	}
	
	public static String[] getPlacesStrings(Context context) {
		int[] resourceArray = new int[]{
				R.string.filter_place_czech_republic,
				R.string.filter_place_slovak_republic
				};
		return stringArrayFromResourceArray(resourceArray, context);
	}
	
	public static enum RootPlace {
		CZ, SK;
	}
	/**
	 * Any index other than 0 or 1 falls through the switch and returns null.
	 */
	public static RootPlace getPlaceFromIndex(int index) {
		RootPlace place = null;
		switch(index) {
			case 0: 
				place = RootPlace.CZ; 
				break;
			case 1:
				place = RootPlace.SK;
				break;
		}
		return place;
	}
	
	public static String[] getPlacesCZStrings(Context context) {
		Locations[] locationsArray = Locations.values();
		// Sized 15, while the Slovak list takes the remaining length - 15 entries, so the two
		// lists together match the size of Locations.
		int[] resourceArray = new int[15]; 
		int j=0;

		for(int i=0; i< locationsArray.length; i++) {
			// Keeps OTHERCZ, PRAGUE and every location whose ID is above ZILINA's, in enum order.
			if (locationsArray[i].getID() == Locations.OTHERCZ.getID()
					|| locationsArray[i].getID() == Locations.PRAGUE.getID()
					|| locationsArray[i].getID() > Locations.ZILINA.getID()) {
				resourceArray[j] = locationsArray[i].getResStringID();
				j++;
			}
		}
		
		return stringArrayFromResourceArray(resourceArray, context);
	}
	
	public static String[] getPlacesSKStrings(Context context) {
		Locations[] locationsArray = Locations.values();
		int[] resourceArray = new int[locationsArray.length - 15]; 
		int j=0;

		for(int i=0; i< locationsArray.length; i++) {
			// && binds tighter than ||, so this keeps OTHERSK plus the IDs from BANKOBYSTR through
			// ZILINA, inclusive.
			if (locationsArray[i].getID() == Locations.OTHERSK.getID()
					|| Locations.BANKOBYSTR.getID() <= locationsArray[i].getID() 
					&& locationsArray[i].getID() <= Locations.ZILINA.getID()) {
				resourceArray[j] = locationsArray[i].getResStringID();
				j++;
			}
		}
		
		return stringArrayFromResourceArray(resourceArray, context);
	}
	
	/**
	 * Resolves each ID with context.getString into an array of the same length and order; an empty
	 * ID array gives an empty result.
	 */
	private static String[] stringArrayFromResourceArray(int[] resourceArray, Context context) {
		String[] stringArray = new String[resourceArray.length];
		for (int i=0; i<stringArray.length; i++) {
			stringArray[i] = context.getString(resourceArray[i]);
		}
		return stringArray;
	}
}
