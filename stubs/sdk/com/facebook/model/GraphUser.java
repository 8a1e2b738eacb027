// Stand-in for the Facebook SDK 3.x GraphUser: not the real SDK; only the members the app reads.
package com.facebook.model;

import java.util.Map;

public interface GraphUser {
    String getId();

    String getName();

    Map<String, Object> asMap();
}
