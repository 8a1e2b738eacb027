/*
 * Turns incoming notification data into either a background refresh or a shown system
 * notification. Bundle extras are first wrapped in NotificationData, and the action then picks the
 * path: UPDATE_SHARES_LEFT asks the application's data holder for a refresh and shows nothing,
 * OPEN_WEB opens actionData as a URI in a viewer, and any other action opens MainActivity with the
 * action and its data as extras. A notification is shown only when a title is present, and its ID
 * comes from the data's hash, so a later payload with the same action and actionData replaces the
 * earlier one.
 */
package cz.ixnenia.goodcall.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cz.ixnenia.goodcall.MyApplication;
import cz.ixnenia.goodcall.R;
import cz.ixnenia.goodcall.screens.MainActivity;

public class NotificationHandler {

    /**
     * Action names carried in the payload's action field; only UPDATE_SHARES_LEFT and OPEN_WEB are
     * branched on here, and the rest reach MainActivity unchanged as the notificationAction extra.
     */
    public static final String ACTION_OPEN_JOBS = "OPEN_JOBS";
    public static final String ACTION_OPEN_FILTER = "OPEN_FILTER";
    public static final String ACTION_OPEN_JOB_DETAIL = "OPEN_JOB_DETAIL";
    public static final String ACTION_OPEN_PROFILE = "OPEN_PROFILE";
    public static final String ACTION_OPEN_QUESTS = "OPEN_QUESTS";
    public static final String ACTION_OPEN_WEB = "OPEN_WEB";
    public static final String ACTION_UPDATE_SHARES_LEFT = "UPDATE_SHARES_LEFT";
    public static final String ACTION_OPEN_ESHOP = "OPEN_ESHOP";
    public static final String ACTION_OPEN_ESHOP_CATEGORY = "OPEN_ESHOP_CATEGORY";
    public static final String ACTION_OPEN_ESHOP_ITEM_DETAIL = "OPEN_ESHOP_ITEM_DETAIL";
    public static final String ACTION_OPEN_MY_JOBS = "OPEN_MY_JOBS";

    public static void processIncomingNotificationData(IntentService intentService, Bundle extras) {
        NotificationData notificationData = new NotificationData(extras);

        processIncomingNotificationData(intentService, notificationData);
    }
    public static void processIncomingNotificationData(IntentService intentService, NotificationData data) {
        //check if the notification intent has valid data
        if (data != null && data.action != null) {
            // Refresh-only action: no pending intent is built and nothing is shown.
            if (data.action.equals(ACTION_UPDATE_SHARES_LEFT)) {
                ((MyApplication)intentService.getApplication()).getDataHolder().requestSharesLeftUpdate();
            } else {
                PendingIntent pIntent;
                if (data.action.equals(ACTION_OPEN_WEB)) {
                    // actionData is taken as the URI to open.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.actionData));

                    pIntent = PendingIntent.getActivity(intentService.getApplicationContext(), 0, intent, 0);
                } else {
                    Intent intent = new Intent(intentService.getApplicationContext(), MainActivity.class);
                    intent.putExtra("notificationAction", data.action);
                    intent.putExtra("notificationActionData", data.actionData);

                    // Extras do not count when matching PendingIntents, so each action and data
                    // gets its own request code, the notification's ID.
                    pIntent = PendingIntent.getActivity(intentService, data.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // An empty or missing title skips display, so for such a payload the pending
                // intent is built but never attached to anything.
                if (data.title != null && !data.title.isEmpty()) {
                    showNotification(intentService, data, pIntent);
                }
            }
        }
    }

    private static void showNotification(Context context, NotificationData data, PendingIntent intent) {
        //prepare notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setContentTitle(data.title)
                        .setContentText(data.contentText)
                        .setTicker(data.tickerText)
                        .setSmallIcon(R.drawable.ic_notify)
                        .setContentIntent(intent)
                        .setAutoCancel(true);
        mBuilder.setColor(Color.rgb(125, 38, 116));

        //set sound
        try {
            // The sound points at the raw resource named notify inside this app's own package.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + "notify");
            mBuilder.setSound(uri);
        } catch (Exception ex) {
        }

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using the hash of action and actionData as the ID means a repeat of the same target
        // updates the shown notification instead of adding a second one.
        notificationManager.notify(data.hashCode(), mBuilder.build());
    }
}
