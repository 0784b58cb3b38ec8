// Stand-in for Play services' GoogleApiClient (named as a type only).
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
