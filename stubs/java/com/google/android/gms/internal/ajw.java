package com.google.android.gms.internal;

import android.content.Context;

/** Stands in for Mobile Ads' client factory (obfuscated name): {@code a(...)} runs a creation call, here always in process. */
public class ajw {
    public static Object a(Context context, boolean remote, akc call) {
        return call.a();
    }
}
