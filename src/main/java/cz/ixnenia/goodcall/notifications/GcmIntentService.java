package cz.ixnenia.goodcall.notifications;

import android.app.IntentService;
import android.content.Intent;

/**
 * Turns a received push into a notification or a silent update, off the main thread.
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationHandler.processIncomingNotificationData(this, intent.getExtras());
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
