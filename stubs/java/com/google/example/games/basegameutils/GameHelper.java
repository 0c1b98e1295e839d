package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stands in for the games sign-in helper: its state, as the launcher sets and reads it, and the sign-in steps the launcher
 * calls (connect, give up, tell the listener).
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public Activity mActivity;
    public Context mAppContext;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public boolean mDebugLog;
    public boolean mSetupDone;
    /** Bits of the clients to use: 1 Games, 2 Plus, 8 Drive. */
    public int mRequestedClients = 1;
    public Object mGamesApiOptions;
    public GoogleApiClient.Builder mGoogleApiClientBuilder;
    public GoogleApiClient mGoogleApiClient;
    public GameHelperListener mListener;
    public boolean mConnectOnStart = true;
    public boolean mConnecting;
    public boolean mExpectingResolution;
    public boolean mSignInCancelled;
    public boolean mUserInitiatedSignIn;
    public int mMaxAutoSignInAttempts;
    public ConnectionResult mConnectionResult;
    public SignInFailureReason mSignInFailureReason;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity) {
        mActivity = activity;
        mAppContext = activity.getApplicationContext();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    /** Starts a sign-in the user asked for. */
    public void beginUserInitiatedSignIn() {
        mSignInCancelled = false;
        mConnectOnStart = true;
        mUserInitiatedSignIn = true;
        connect();
    }

    public void connect() {
        if (mGoogleApiClient.isConnected()) {
            debugLog("connect: the client is connected already");
            return;
        }
        mSignInFailureReason = null;
        mConnecting = true;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("signed in");
        mConnecting = false;
        mUserInitiatedSignIn = false;
        notifyListener(true);
    }

    /** Keeps the failure; its resolution's result comes back through the activity's onActivityResult. */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only records the failure: this starts no resolution and tells the listener nothing,
        // unlike the sign-in helper, which either resolves the failure or gives up and reports it.
        mConnectionResult = result;
        mExpectingResolution = true;
    }

    /**
     * Shows no failure dialog, unlike the sign-in helper, which shows one before it tells the
     * listener.
     */
    public void giveUp(SignInFailureReason reason) {
        mConnectOnStart = false;
        mGoogleApiClient.disconnect();
        mSignInFailureReason = reason;
        mConnecting = false;
        notifyListener(false);
    }

    public void notifyListener(boolean success) {
        if (mListener != null) {
            if (success)
                mListener.onSignInSucceeded();
            else
                mListener.onSignInFailed();
        }
    }

    public int getSignInCancellations() {
        return mAppContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).getInt("KEY_SIGN_IN_CANCELLATIONS", 0);
    }

    public void assertConfigured(String operation) {
        if (!mSetupDone) {
            logError(operation + " before the set-up");
            throw new IllegalStateException(operation + " before the set-up");
        }
    }

    public void debugLog(String message) {
        if (mDebugLog)
            Log.d("GameHelper", message);
    }

    public static void logError(String message) {
        Log.e("GameHelper", message);
    }
}
