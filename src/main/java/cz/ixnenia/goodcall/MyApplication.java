/*
 * Application subclass that gives screens the process-wide DataHolder and one analytics Tracker.
 * The Tracker is built on the first request and then shared by every caller.
 */
package cz.ixnenia.goodcall;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import cz.ixnenia.goodcall.dataholders.DataHolder;

public class MyApplication extends Application {

    private Tracker mTracker;

    public DataHolder getDataHolder() {
        return DataHolder.getInstance();
    }

    /**
     * The tracker is created on the first call and reused afterwards.
     */
    synchronized public Tracker getDefaultTracker() {
        // Synchronized, so two threads asking at once cannot each build their own tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }
}
