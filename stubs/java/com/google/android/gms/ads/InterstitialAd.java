package com.google.android.gms.ads;

import android.content.Context;

/** Stands in for Google Mobile Ads' full-screen ad: loads at once, with no network; shown, it is closed at once. */
public class InterstitialAd {
    public AdListener adListener;
    public String adUnitId;
    public int shown;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        shown++;
        adListener.onAdClosed();
    }
}
