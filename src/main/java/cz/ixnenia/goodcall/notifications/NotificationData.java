/*
 * Holds one push notification's payload: the action and its data decide where a tap leads, while
 * title, ticker and content text fill the shown notification. Equality and hash use only action
 * and actionData, so NotificationHandler treats two payloads with the same target as the same
 * notification.
 */
package cz.ixnenia.goodcall.notifications;

import android.os.Bundle;

public class NotificationData {
    public String action = "";
    public String actionData = "";
    public String title;
    public String tickerText;
    public String contentText;
    public String iconName;

    public NotificationData() {
    }

    /**
     * Missing keys become empty strings, so action and actionData are never null when built from a
     * Bundle, which equals and hashCode rely on.
     */
    public NotificationData(Bundle params) {
        action = params.getString("action", "");
        actionData = params.getString("actionData", "");

        title = params.getString("title", "");
        tickerText = params.getString("tickerText", "");
        contentText = params.getString("contentText", "");
        iconName = params.getString("iconName", "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        NotificationData that = (NotificationData) obj;

        if (!action.equals(that.action)) {
            return false;
        }
        if (!actionData.equals(that.actionData)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = action.hashCode();
        result = 31 * result + actionData.hashCode();
        return result;
    }
}
