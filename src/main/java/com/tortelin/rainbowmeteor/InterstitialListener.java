package com.tortelin.rainbowmeteor;

/**
 * Loads the next full-screen ad once the shown one is closed.
 */
public class InterstitialListener extends com.google.android.gms.ads.AdListener {
    private final AndroidLauncher launcher;

    public InterstitialListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdClosed() {
        launcher.loadInterstitialAd();
    }
}
