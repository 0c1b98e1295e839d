/*
 * Logs how each sign-in ended under the AndroidLauncher tag; the constructor keeps nothing of the
 * launcher it is given.
 */
package com.tortelin.rainbowmeteor;

import android.util.Log;

import com.google.example.games.basegameutils.GameHelper;

/**
 * Hears how a sign-in ended and logs it.
 */
public class SignInCallback implements GameHelper.GameHelperListener {
    public SignInCallback(AndroidLauncher launcher) {
    }

    @Override
    public void onSignInFailed() {
        // The tests count sign-in failures by matching this exact message under that tag.
        Log.i("AndroidLauncher", "Sign-in failed");
    }

    @Override
    public void onSignInSucceeded() {
        Log.i("AndroidLauncher", "Signed in");
    }
}
