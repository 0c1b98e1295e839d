package com.google.android.gms.common;

/** Stands in for Google Play services' ConnectionResult: a connection's outcome, {@code b} being its error code. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public final int b;

    public ConnectionResult(int b) {
        this.b = b;
    }
}
