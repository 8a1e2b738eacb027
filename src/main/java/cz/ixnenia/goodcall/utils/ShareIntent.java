/*
 * Builds and launches Android share intents. shareAsText and shareViaMail open a system chooser
 * directly. socialsShareIntent and socialsShareIntentAndMail first pass a plain-text ACTION_SEND
 * intent to filterShareApps or filterShareAppsAndMail. Those query the PackageManager, keep only
 * activities whose package starts with a prefix from getAllowedApps, and wrap each one as an
 * explicit LabeledIntent; addLinkedInShare adds an in-app LinkedIn entry when no installed package
 * has the LinkedIn prefix. When a filter returns null, the caller shows an error toast instead of
 * starting anything.
 */
package cz.ixnenia.goodcall.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spanned;
import android.widget.Toast;

import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.ShareLinkedInActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareIntent {

    /**
     * Package prefix used both to detect an installed LinkedIn app and as the last allowed prefix;
     * it is matched with startsWith, not equality.
     */
    private static String LINKEDIN = "com.linkedin.android";


    /**
     * Does nothing for a null activity; otherwise opens a chooser for one plain-text message,
     * started for result with request code 1234.
     */
    public static void shareAsText(Activity activity, String shareText, String shareLink) {
        if (activity != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Text and link are joined with one space, so "Hi" and "L" become "Hi L".
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText + " " + shareLink);
            sendIntent.setType("text/plain");
            activity.startActivityForResult(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.share)), 1234);
        }
    }

    /**
     * Does nothing for a null activity; ACTION_SENDTO with a mailto URI limits the chooser to mail
     * handlers.
     */
    public static void shareViaMail(Activity activity, String emailSubject, Spanned emailText) {
        if (activity != null) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailText);
            activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_by_email)));
        }
    }

    /**
     * Needs a non-null activity, unlike the public share methods. The outer loop walks the allowed
     * prefixes and the inner loop walks the resolved activities, so results are grouped in prefix
     * order: every matching Twitter activity comes before any Facebook one.
     */
    public static Intent filterShareApps(Activity activity, Intent intent, String shareText) {

        String[] AllowedApps = getAllowedApps();

        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        boolean hasLinkedIn = false;
        for (String allowedApp : AllowedApps) {
            for (ResolveInfo ri : activityList) {
                String packageName = ri.activityInfo.packageName;

                // Set for any resolved package with the LinkedIn prefix; once true, the in-app
                // LinkedIn fallback is skipped.
                if (!hasLinkedIn && packageName.startsWith(LINKEDIN)) {
                    hasLinkedIn = true;
                }

                if (packageName != null && packageName.startsWith(allowedApp)) {
                    Intent targetedShareIntent = new Intent();
                    targetedShareIntent.setAction(Intent.ACTION_SEND);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    targetedShareIntent.setType("text/plain");
                    targetedShareIntent.setPackage(packageName);
                    targetedShareIntent.setClassName(packageName, ri.activityInfo.name);
                    intentList.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }
        }

        if (!hasLinkedIn) {
            addLinkedInShare(activity, shareText, intentList);
        }

        Intent chooserIntent = null;

        // The first entry becomes the chooser's main target, and the rest go into
        // EXTRA_INITIAL_INTENTS, which the chooser places at the front of its list; removing the
        // first entry keeps it from appearing twice.
        if (!intentList.isEmpty()) {
            chooserIntent = Intent.createChooser(intentList.remove(0), activity.getString(R.string.share));

            // Add remaining intents
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Appends an explicit intent for this app's own ShareLinkedInActivity, labelled with this
     * app's package plus title and icon resource ids, so it appears in the chooser like an
     * installed app.
     */
    private static void addLinkedInShare(Activity activity, String shareText, List<LabeledIntent> intentList) {
        Intent targetedShareIntent;
        targetedShareIntent = new Intent(activity, ShareLinkedInActivity.class);
        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        targetedShareIntent.setType("text/plain");
        intentList.add(new LabeledIntent(targetedShareIntent, activity.getPackageName(), R.string.title_activity_linked_in, R.drawable.ic_linked_in));
    }

    /**
     * Filters like filterShareApps, but skips social entries entirely when outOfShares is true and
     * then appends every activity that answers a mailto ACTION_SENDTO. Example: if outOfShares is
     * true and no mail app is installed, the list stays empty and the method returns null.
     */
    public static Intent filterShareAppsAndMail(Activity activity, Intent intent, String shareText, String emailSubject, Spanned emailText, boolean outOfShares) {

        String[] AllowedApps = getAllowedApps();

        PackageManager pm = activity.getPackageManager();
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        if (!outOfShares) {
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean hasLinkedIn = false;
            for (String allowedApp : AllowedApps) {
                for (ResolveInfo ri : activityList) {
                    String packageName = ri.activityInfo.packageName;

                    if (!hasLinkedIn && packageName.startsWith(LINKEDIN)) {
                        hasLinkedIn = true;
                    }

                    if (packageName != null && packageName.startsWith(allowedApp)) {
                        Intent targetedShareIntent = new Intent();
                        targetedShareIntent.setAction(Intent.ACTION_SEND);
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        targetedShareIntent.setType("text/plain");
                        targetedShareIntent.setPackage(packageName);
                        targetedShareIntent.setClassName(packageName, ri.activityInfo.name);
                        intentList.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
                    }
                }
            }

            if (!hasLinkedIn) {
                addLinkedInShare(activity, shareText, intentList);
            }
        }

        // add mail intents at the end of list
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // The shareText on the query intent only matters for matching; each targeted mail intent
        // below carries emailSubject and the Spanned emailText instead.
        List<ResolveInfo> mailList = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : mailList) {
            String packageName = ri.activityInfo.packageName;
            if (packageName != null) {
                Intent targetedShareIntent = new Intent();
                targetedShareIntent.setAction(Intent.ACTION_SENDTO);
                targetedShareIntent.setData(Uri.fromParts("mailto", "", null));
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailText);
                targetedShareIntent.setPackage(packageName);
                targetedShareIntent.setClassName(packageName, ri.activityInfo.name);
                intentList.add(new LabeledIntent(targetedShareIntent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }

        Intent chooserIntent = null;

        if (!intentList.isEmpty()) {
            // Here the last entry becomes the main target, and it is a mail app whenever one
            // resolved; the other entries, social ones first, become initial intents.
            chooserIntent = Intent.createChooser(intentList.remove(intentList.size() - 1), activity.getString(R.string.share));

            // Add remaining intents
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        }

        return chooserIntent;
    }

    /**
     * Launches the filtered social chooser with request code 12345, or shows an error toast when
     * filterShareApps returns null.
     */
    public static void socialsShareIntent(Activity activity, String shareText) {
        if (activity != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");

            Intent chooserIntent = filterShareApps(activity, sendIntent, shareText);
            if (chooserIntent != null) {
                activity.startActivityForResult(chooserIntent, 12345);
            } else {
                Toast.makeText(activity, R.string.error_unable_to_share, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns a new array on each call. A package counts as allowed if its name begins with one of
     * these prefixes, and their order sets the order of entries in the chooser.
     */
    private static String[] getAllowedApps() {
        return new String[]{
                "com.twitter.android",
                "com.twidroid",
                "com.handmark.tweetcaster", // tweetcaster
                "com.thedeck.android", // deck
                "com.google.android.apps.plus", // google+
                "com.facebook.katana",
                LINKEDIN
        };
    }

    /**
     * Like socialsShareIntent, but goes through filterShareAppsAndMail, so outOfShares decides
     * whether social targets are offered.
     */
    public static void socialsShareIntentAndMail(Activity activity, String shareText, String emailSubject, Spanned emailText, boolean outOfShares) {
        if (activity != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sendIntent.setType("text/plain");

            Intent chooserIntent = filterShareAppsAndMail(activity, sendIntent, shareText, emailSubject, emailText, outOfShares);
            if (chooserIntent != null) {
                activity.startActivityForResult(chooserIntent, 12345);
            } else {
                Toast.makeText(activity, R.string.error_unable_to_share, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
