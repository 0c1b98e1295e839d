package com.tortelin.rainbowmeteor;

/**
 * Shows the full-screen ad if one is loaded; run on the UI thread.
 */
public class ShowAdRunnable implements Runnable {
    private final AndroidLauncher launcher;

    public ShowAdRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (launcher.interstitialAd.isLoaded())
            launcher.interstitialAd.show();
    }
}
