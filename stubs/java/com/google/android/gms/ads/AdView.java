package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stands in for Google Mobile Ads' banner view: an empty view whose ad loads at once, with no network. */
public class AdView extends View {
    public AdListener adListener;
    public AdSize adSize;
    public String adUnitId;
    public boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        adListener.onAdLoaded();
    }
}
