package com.tortelin.rainbowmeteor;

import android.util.Log;

/**
 * Hears the banner and logs when its ad is loaded.
 */
public class AdListener extends com.google.android.gms.ads.AdListener {
    public AdListener(AndroidLauncher launcher) {
    }

    @Override
    public void onAdLoaded() {
        Log.i("AndroidLauncher", "Banner loaded");
    }
}
