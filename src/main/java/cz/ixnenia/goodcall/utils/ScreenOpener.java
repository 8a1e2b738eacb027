/*
 * Switches from the given activity to another screen of the app by starting it with request code 0
 * and then finishing the caller. Because the caller is finished, pressing back on the new screen
 * does not reopen it. Only the login-flow variant changes stored state or adds an extra.
 */
package cz.ixnenia.goodcall.utils;

import android.app.Activity;
import android.content.Intent;

import cz.ixnenia.goodcall.screens.InitialSettingsActivity;
import cz.ixnenia.goodcall.screens.LoginActivity;
import cz.ixnenia.goodcall.screens.MainActivity;
import cz.ixnenia.goodcall.screens.TeaserActivity;
import cz.ixnenia.goodcall.screens.TutorialPagerActivity;

/**
 * A helper class consisting of methods to open specific activity from another activity.
 */
public class ScreenOpener {
	public static void openMainScreenAndFinish(Activity from) {
		Intent i = new Intent(from, MainActivity.class);
		from.startActivityForResult(i, 0);
		from.finish();
	}
	public static void openMainScreenFromLoginScreenAndFinish(Activity from) {
		// The first-run flag is committed as false before the main screen starts, and the extra
		// set below marks that the main screen was opened from the login flow.
		PrefsHelper.setFirstRunToFalse(from);
		Intent i = new Intent(from, MainActivity.class);
		i.putExtra("fromLoginScreen", true);
		from.startActivityForResult(i, 0);
		from.finish();
	}
	
	public static void openLoginActivityAndFinish(Activity from) {
		Intent i = new Intent(from, LoginActivity.class);
		from.startActivityForResult(i, 0);
		from.finish();
	}
	
	public static void openTutorialActivityAndFinish(Activity from) {
		Intent i = new Intent(from, TutorialPagerActivity.class);
		from.startActivityForResult(i, 0);
		from.finish();
	}
	
	public static void openTeaserActivityAndFinish(Activity from) {
		Intent i = new Intent(from, TeaserActivity.class);
		from.startActivityForResult(i, 0);
		from.finish();
	}
	
	public static void openInitialSettingsActivityAndFinish(Activity from) {
        Intent i = new Intent(from, InitialSettingsActivity.class);
        from.startActivityForResult(i, 0);
        from.finish();
    }
}
