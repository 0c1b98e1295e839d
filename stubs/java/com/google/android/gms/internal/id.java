package com.google.android.gms.internal;

import android.util.Log;

/** Stands in for Mobile Ads' logger (obfuscated name): {@code c} logs a warning. */
public class id {
    public static void c(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
