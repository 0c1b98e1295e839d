package com.google.android.gms.internal;

/** Stands in for Mobile Ads' client factory provider (obfuscated name): {@code b()} hands out the factory. */
public class akf {
    private static final ajw factory = new ajw();

    public static ajw b() {
        return factory;
    }
}
