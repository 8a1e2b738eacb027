// Stand-in for the Facebook SDK 3.x Response: not the real SDK; carries nothing.
package com.facebook;

public class Response {
    Response() {
    }
}
