package com.google.android.gms.ads;

/** Stands in for Google Mobile Ads' AdListener: what an ad tells when it is loaded or closed. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
