package cz.ixnenia.goodcall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.Session;

import java.text.NumberFormat;
import java.util.Locale;

public class Util {

    /**
     * Formats a number with the default locale's grouping, e.g. 50000 as "50,000" or "50 000".
     */
    public static String formatNumber(int number) {
        return NumberFormat.getInstance(Locale.getDefault()).format(number);
    }

    /**
     * Hides the soft keyboard of the focused view; does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the focused view; does nothing when no view has focus.
     */
    public static void showKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void clearPreferences(SharedPreferences preferences) {
        preferences.edit().clear().commit();
    }

    /**
     * Closes the active Facebook session, if any, and clears its token.
     */
    public static void clearFBSession() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }
}
