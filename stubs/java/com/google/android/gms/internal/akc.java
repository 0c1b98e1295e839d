package com.google.android.gms.internal;

import android.content.Context;

/** Stands in for Mobile Ads' call that creates the settings manager (obfuscated name). */
public class akc {
    public akc(ajw factory, Context context) {
    }

    Object a() {
        return new all();
    }
}
