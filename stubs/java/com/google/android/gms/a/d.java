package com.google.android.gms.a;

/** Stands in for Play services' object wrapper (obfuscated name): {@code a(o)} wraps an object to hand it across. */
public class d {
    public final Object object;

    private d(Object object) {
        this.object = object;
    }

    public static d a(Object object) {
        return new d(object);
    }
}
