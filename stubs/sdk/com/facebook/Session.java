// Stand-in for the Facebook SDK 3.x Session: not the real SDK; no network. Opening reaches OPENED
// when the system property signin.id (stubs.SignIn) is set, otherwise CLOSED_LOGIN_FAILED with an
// exception, as a cancelled login does. Callbacks are posted to the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import stubs.SignIn;

public class Session {
    private static Session activeSession;
    private SessionState state = SessionState.CREATED;
    private final List<StatusCallback> callbacks = new ArrayList<>();

    private Session() {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public final SessionState getState() {
        return state;
    }

    public final void openForRead(OpenRequest openRequest) {
        if (openRequest.callback != null) {
            callbacks.add(openRequest.callback);
        }
        // Decides at once, with no login screen and no OPENING state; the library reports OPENING
        // first and opens only after its login activity returns.
        if (System.getProperty(SignIn.ID) != null) {
            changeState(SessionState.OPENED, null);
        } else {
            changeState(SessionState.CLOSED_LOGIN_FAILED,
                    new RuntimeException("Log in canceled (stand-in: " + SignIn.ID + " not set)"));
        }
    }

    public final void closeAndClearTokenInformation() {
        changeState(SessionState.CLOSED, null);
    }

    private void changeState(final SessionState newState, final Exception exception) {
        state = newState;
        final List<StatusCallback> toCall = new ArrayList<>(callbacks);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (StatusCallback callback : toCall) {
                callback.call(this, newState, exception);
            }
        });
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Session build() {
            return new Session();
        }
    }

    public static class OpenRequest {
        private StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        /**
         * The permissions are dropped here, whereas in the library they are asked for at login.
         */
        public final OpenRequest setPermissions(List<String> permissions) {
            return this;
        }

        public final OpenRequest setCallback(StatusCallback statusCallback) {
            callback = statusCallback;
            return this;
        }
    }
}
