package com.google.android.gms.internal;

/** Stands in for Mobile Ads' settings holder (obfuscated name): one per process, its lock {@code a} and its manager {@code b}. */
public class ame {
    public static final Object a = new Object();
    private static final ame instance = new ame();
    public all b;

    public static ame a() {
        return instance;
    }
}
