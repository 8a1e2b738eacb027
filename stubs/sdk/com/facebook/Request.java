// Stand-in for the Facebook SDK 3.x Request: not the real SDK; no network. The "me" request calls
// back on the main looper with the person named by the system properties signin.id, signin.name
// and signin.email (stubs.SignIn), or with no user when signin.id is not set.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

import stubs.SignIn;

public class Request {
    private final GraphUserCallback callback;

    private Request(GraphUserCallback callback) {
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(callback);
    }

    public void executeAsync() {
        final String id = System.getProperty(SignIn.ID);
        final GraphUser user = id == null ? null : new GraphUser() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getName() {
                return System.getProperty(SignIn.NAME);
            }

            @Override
            public Map<String, Object> asMap() {
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("name", getName());
                map.put("email", System.getProperty(SignIn.EMAIL));
                return map;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(user, new Response()));
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}
