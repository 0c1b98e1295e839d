package com.google.android.gms.internal;

import android.content.Context;

/** Stands in for Mobile Ads' settings handed to the settings manager (obfuscated name): the holder and the app context. */
public class amf {
    public final ame settings;
    public final Context context;

    public amf(ame settings, Context context) {
        this.settings = settings;
        this.context = context;
    }
}
