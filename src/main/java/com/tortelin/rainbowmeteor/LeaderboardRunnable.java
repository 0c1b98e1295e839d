package com.tortelin.rainbowmeteor;

/**
 * Starts the sign-in the leaderboard needs; run on the UI thread.
 */
public class LeaderboardRunnable implements Runnable {
    private final AndroidLauncher launcher;

    public LeaderboardRunnable(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.gameHelper.beginUserInitiatedSignIn();
    }
}
