// Stand-in for the Facebook SDK 3.x AppEventsLogger: not the real SDK; records nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
