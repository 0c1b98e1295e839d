package com.tortelin.rainbowmeteor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the banner on message 1 and hides it on message 0, on the thread that created the handler.
 */
public class MessageHandler extends Handler {
    private final AndroidLauncher launcher;

    public MessageHandler(AndroidLauncher launcher) {
        super(Looper.myLooper());
        this.launcher = launcher;
    }

    @Override
    public void handleMessage(Message msg) {
        launcher.adView.setVisibility(msg.what == 1 ? View.VISIBLE : View.GONE);
    }
}
