package com.google.example.games.basegameutils;

/** Stands in for the sign-in helper's delayed failure report: tells the helper's listener that sign-in failed. */
public class ReportFailureRunnable implements Runnable {
    private final GameHelper helper;

    public ReportFailureRunnable(GameHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.notifyListener(false);
    }
}
