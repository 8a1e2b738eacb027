// Stand-in for the Localytics 3.x SDK: not the real SDK; records nothing.
package com.localytics.android;

import java.util.Map;

public class Localytics {
    public static void openSession() {
    }

    public static void tagScreen(String screen) {
    }

    public static void upload() {
    }

    public static void tagEvent(String event, Map<String, String> attributes) {
    }

    public static void setPushDisabled(boolean disabled) {
    }

    public static void registerPush(String senderId) {
    }
}
