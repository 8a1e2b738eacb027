// Stand-in for Google Play services' Api: not the real SDK; a marker handed to GoogleApiClient.Builder.
package com.google.android.gms.common.api;

public final class Api {
}
