package com.google.android.gms.common;

import android.content.Context;

/** Stands in for Google Play services' availability check (obfuscated name): answers {@code answer}, SUCCESS unless a test sets another. */
public class c {
    public static int answer = ConnectionResult.SUCCESS;
    private static final c instance = new c();

    public static c a() {
        return instance;
    }

    public int a(Context context) {
        return answer;
    }
}
