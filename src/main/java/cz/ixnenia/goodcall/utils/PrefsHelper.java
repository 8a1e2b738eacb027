/*
 * Reads and writes app state in the private SharedPreferences file named PREFERENCE. This covers
 * the first-run, logged-in and wizard flags, the stored credentials and profile picture, and the
 * default filter chosen in the initial settings. Every write uses commit, so it finishes
 * synchronously before the method returns. The filter sets of positions, industries and locations
 * are stored as Base64 text of their Java serialization through serializableToString and read back
 * with stringToSerializable. The salary mode is stored as its ordinal. The five filter entries are
 * written, checked and removed as a group.
 */
package cz.ixnenia.goodcall.utils;

import android.content.Context;
import android.util.Base64;

import cz.ixnenia.goodcall.dataholders.enums.Industries;
import cz.ixnenia.goodcall.dataholders.enums.Locations;
import cz.ixnenia.goodcall.dataholders.enums.Positions;
import cz.ixnenia.goodcall.screens.InitialSettingsActivity.SalaryMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;

public class PrefsHelper {

	// ================================================
    // ============= BASIC APP STUFF ==================
	// ================================================
	
	// --------------- FIRST RUNN --------------------
	
    /**
     * @return whether this is the first run of the app
     */
    public static boolean isFirstRun(Context context) {
        // Defaults to true, so a fresh install counts as a first run until one of the setters
        // below stores false.
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("firstrun", true);
    }
    
    /**
     * sets first run to FALSE, default should be TRUE
     */
    public static void setFirstRunToFalse(Context context) {
        // ScreenOpener calls this before opening the main screen from the login flow; commit
        // returns only after the value is stored.
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", false).commit();
    }
    
    /**
     * sets first run to 'flag'
     */
    public static void setFirstRun(Context context, boolean flag) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("firstrun", flag).commit();
    }
    
    
    // --------------- LOGGED ------------------------
    
    /**
     * sets, whether the user is logged to 'logged'
     */
    public static void setLogged(Context context, boolean logged) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("logged", logged).commit();
    }
    
    /**
     * @return whether the user is logged
     */
    public static boolean isLogged(Context context) {
        // Defaults to false, so the user counts as logged out until setLogged stores true.
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("logged", false);
    }
    
    // --------------- CREDENTIALS -------------------
    
    /**
     * @return username
     */
    public static String getUsername(Context context) {
        // Returns null if no username has been stored; getPassword and getProfilePic also return
        // null when their keys are absent.
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("username", null);
    }
    
    /**
     * @return password
     */
    public static String getPassword(Context context) {
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("password", null);
    }
    
    /**
     * @return user profile pic
     */
    public static String getProfilePic(Context context) {
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getString("profile_pic", null);
    }
    
    /**
     * sets password to context
     */
    public static void setPassword(Context context, String pass) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("password", pass).commit();
    }
    
    /**
     * sets username to context
     */
    public static void setUsername(Context context, String username) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("username", username).commit();
    }
    
    /**
     * sets profile pic
     */
    public static void setProfilePic(Context context, String url) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("profile_pic", url).commit();
    }
    

	// ================================================
    // =========== INITIAL SETTINGS PAGER =============
	// ================================================

    // --------------- WIZARD ------------------------
    
    public static boolean shouldShowWizard(Context context) {
        // Defaults to true, so the wizard is shown until setShowWizardFlag stores false.
        return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("show_wizard", true);
    }
    
    public static void setShowWizardFlag(Context context, boolean showWizard) {
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("show_wizard", showWizard).commit();
    }
    
    
    // --------------- DEFAULT FILTER SETTINGS -------
    
    /**
     * Sets default filter values
     */
    public static void setInitialSettingsFilter(
    									Context context,
                                        HashSet<Positions> positions, 
                                        HashSet<Industries> industries, 
                                        HashSet<Locations> locations, 
                                        int salary, 
                                        SalaryMode salaryMode) {
    	
    	// All five values go through one editor and one commit, so they are saved together. A null
    	// salaryMode throws at ordinal() before anything is written. Saving the ordinal ties
    	// stored values to the order of SalaryMode's constants.
    	context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("settings_positions", serializableToString(positions))
                .putString("settings_industries", serializableToString(industries))
                .putString("settings_locations", serializableToString(locations))
                .putInt("settings_currency_type", salaryMode.ordinal())
                .putInt("settings_salary", salary)
                .commit();
    }
    

    /**
     * @return list of default positions for user
     */
    public static HashSet<Positions> getSettingsFilterPositions(Context context) {
    	// When the key is missing, the empty default reaches stringToSerializable, which returns
    	// null, so callers can get null rather than an empty set.
    	String base64String = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
    			.getString("settings_positions", "");
    	
    	return (HashSet<Positions>) stringToSerializable(base64String);
    }

    /**
     * @return list of default industries for user
     */
    public static HashSet<Industries> getSettingsFilterIndustries(Context context) {
    	// Same lookup as for positions, with the same null result when the key is absent.
    	String base64String = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
    			.getString("settings_industries", "");
    	
    	return (HashSet<Industries>) stringToSerializable(base64String);
    }
    
    /**
     * @return list of default locations for user
     */
    public static HashSet<Locations> getSettingsFilterLocations(Context context) {
    	String base64String = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
    			.getString("settings_locations", "");
    	
    	// The cast is unchecked, so the element type of the stored set is not verified here.
    	return (HashSet<Locations>) stringToSerializable(base64String);
    }

    /**
     * @return default currency mode for user
     */
    public static SalaryMode getSettingsFilterCurrencyMode(Context context) {
    	int currencyMode = context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
    			.getInt("settings_currency_type", 0);
    	
    	// Indexes SalaryMode by the stored ordinal. The default 0 gives its first constant, and an
    	// ordinal past the end throws ArrayIndexOutOfBoundsException.
    	return SalaryMode.values()[currencyMode];
    }
    
    /**
     * @return default user salary 
     */
    public static int getSettingsFilterSalary(Context context) {
    	// Returns 0 when no salary has been saved.
    	return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
    			.getInt("settings_salary", 0);
    }
    
    /**
     * Deletes current filter items
     */
    public static void deleteAllSettingsFilterEntries(Context context) {
    	// Removes only the five filter keys, in one commit; the login, credential, first-run and
    	// wizard entries stay.
    	context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .remove("settings_positions")
    			.remove("settings_industries")
    			.remove("settings_locations")
    			.remove("settings_currency_type")
    			.remove("settings_salary")
                .commit();
    }
    
    /**
     * Checks if all entries for current filter settings are set. 
     */
    public static boolean doSettingsFilterEntriesExist(Context context) {
    	// True only if all five keys are present. Each && short-circuits, so checking stops at the
    	// first missing key.
    	return context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).contains("settings_positions")
    			&& context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).contains("settings_industries")
    			&& context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).contains("settings_locations")
    			&& context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).contains("settings_currency_type")
    			&& context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).contains("settings_salary");
    }
    
    
	// ============================================================
    // =================== PRIVATE STATIC METHODS =================
	// ============================================================

    /**
     * Converts string in Base64 form to Serializable object form
     * @param s Object in the string form
     * @return null if it is not possible to convert given object, to serializable object
     */
    private static Object stringToSerializable( String s )
    {
    	// An empty string decodes to no bytes, and the ObjectInputStream constructor then fails
    	// reading its stream header with an IOException, leaving o null. Malformed Base64 makes
    	// decode throw IllegalArgumentException, which is not caught here.
    	byte [] data = Base64.decode( s, Base64.DEFAULT );
        ObjectInputStream ois;
        Object o = null;
		try {
			ois = new ObjectInputStream( new ByteArrayInputStream(  data ) );
			// readObject rebuilds the object with its stored class; if that class cannot be found,
			// ClassNotFoundException is thrown.
			o = ois.readObject();
	        ois.close();
		} catch (IOException e) {
			// Both failure paths print a stack trace and fall through to return null.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
        return o;
    }
    
    /**
     * Converts Serializable object to String which contains Base64 form of given Object
     */
    private static String serializableToString( Serializable o )
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream( baos );
			oos.writeObject( o );
	        // Closing flushes the stream's buffered data into baos; reading baos before this could
	        // miss the end of the object.
	        oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        // DEFAULT adds line breaks to long output; stringToSerializable decodes with the same
        // flag.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
    
    
    
}
