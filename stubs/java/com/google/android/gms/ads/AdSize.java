package com.google.android.gms.ads;

/** Stands in for Google Mobile Ads' AdSize: a banner's size in dp, {@code g} being the one the launcher uses. */
public class AdSize {
    public static final AdSize g = new AdSize(320, 50);
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
