/*
 * Hosts the libGDX game inside an Android activity and carries out the game's platform requests:
 * leaderboard scores, ads, store links and on/off flag messages. It implements GameServices and
 * AdController for that purpose. onCreate builds the GameHelper's API client inline, starts the
 * ads SDK, and stacks the game view and a banner in one RelativeLayout. onStart connects the
 * client and onStop disconnects it. onActivityResult finishes a sign-in resolution that returns
 * with request code 9001. Sign-in state lives in GameHelper's fields, which these methods read and
 * change directly, so they rely on onCreate having run first.
 */
package com.tortelin.rainbowmeteor;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.internal.ajw;
import com.google.android.gms.internal.akc;
import com.google.android.gms.internal.akf;
import com.google.android.gms.internal.all;
import com.google.android.gms.internal.ame;
import com.google.android.gms.internal.amf;
import com.google.android.gms.internal.id;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.GameHelperUtils;
import com.google.example.games.basegameutils.ReportFailureRunnable;
import com.google.example.games.basegameutils.SignInFailureReason;

public class AndroidLauncher extends AndroidApplication implements GameServices, AdController {

    /**
     * Message codes for messageHandler: sendFlagMessage sends 1 for true and 0 for false.
     */
    private final int clientFlagOn = 1;
    private final int clientFlagOff = 0;
    /**
     * Built in the constructor, so sendFlagMessage has a handler before onCreate runs.
     */
    Handler messageHandler;
    /**
     * Stays null until onCreate, and methods that use it do not check for null.
     */
    GameHelper gameHelper;
    protected AdView adView;
    InterstitialAd interstitialAd;
    /**
     * openStorePage tries marketUrl first and uses webStoreUrl only when no app can open the
     * market link.
     */
    String marketUrl;
    String webStoreUrl;
    String amazonAppUrl;
    String amazonWebUrl;

    public AndroidLauncher(){
        super();
        messageHandler = new MessageHandler(this);
        marketUrl = "market://details?id=com.example.game";
        webStoreUrl = "https://play.google.com/store/apps/details?id=com.example.game";
        amazonAppUrl ="amzn://apps/android?asin=B000000000";
        amazonWebUrl ="https://www.amazon.com/dp/B000000000";
    }

    /**
     * The client is null until onCreate builds it, so it is checked before isConnected();
     * gameHelper itself is not checked.
     */
    private boolean isConnected() {
        return gameHelper.mGoogleApiClient != null && gameHelper.mGoogleApiClient.isConnected();
    }

    /**
     * Each call sends a fresh request on the same interstitial; onCreate makes the first call once
     * interstitialAd exists.
     */
    final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * When not connected, the score is dropped rather than queued.
     */
    @Override
    public final void submitScore(int score) {
        if (isConnected()) {
            Games.Leaderboards.submitScore(gameHelper.getApiClient(),
                    getString(R.string.leaderboard_top_scores), score);
        }
    }

    @Override
    public final void sendFlagMessage(boolean on) {
        if (on)
            messageHandler.sendEmptyMessage(clientFlagOn);
        else
            messageHandler.sendEmptyMessage(clientFlagOff);
    }

    /**
     * Request code 1 is not 9001, so the result of the leaderboard screen is only logged and
     * ignored by onActivityResult.
     */
    @Override
    public final void showLeaderboard() {
        if (isConnected()) {
            startActivityForResult(Games.Leaderboards
                    .getLeaderboardIntent(gameHelper.getApiClient(), getString(R.string.leaderboard_top_scores)),1);
        }
        else{
            try {
                // When not signed in, LeaderboardRunnable is posted to the UI thread; an exception
                // from posting is logged, not rethrown.
                runOnUiThread(new LeaderboardRunnable(this));
            } catch (final Exception ex) {
                Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
            }
        }
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {

        super.onActivityResult(request, response, data);
        gameHelper.debugLog("onActivityResult: req=" +
                (request == 9001 ? "RC_RESOLVE" : String.valueOf(request)) +
                ", resp=" + GameHelperUtils.activityResponseCodeToString(response));

        if (request != 9001) {
            gameHelper.debugLog("onActivityResult: request code not meant for us. Ignoring.");

        } else {
            // Cleared before the branches so that every path, even an ignored one, stops waiting
            // for the resolution.
            gameHelper.mExpectingResolution = false;
            // A result that arrives after onStop has set mConnecting to false lands here and does
            // nothing.
            if (!gameHelper.mConnecting) {
                gameHelper.debugLog("onActivityResult: ignoring because we are not connecting.");

            } else if (response == RESULT_OK) {
                gameHelper.debugLog("onAR: Resolution was RESULT_OK, so connecting current client again.");
                gameHelper.connect();

            } else if (response == 10001) {
                gameHelper.debugLog("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
                gameHelper.connect();

            } else if (response == RESULT_CANCELED) {
                gameHelper.debugLog("onAR: Got a cancellation result, so disconnecting.");
                // On cancellation, all sign-in flags are reset and mConnectOnStart is turned off,
                // so the next onStart reports failure instead of connecting again.
                gameHelper.mSignInCancelled = true;
                gameHelper.mConnectOnStart = false;
                gameHelper.mUserInitiatedSignIn = false;
                gameHelper.mSignInFailureReason = null;
                gameHelper.mConnecting = false;
                gameHelper.mGoogleApiClient.disconnect();
                SharedPreferences.Editor editor;

                // The cancellation count is kept in shared preferences across launches; for
                // example, a stored 2 is logged as 2 --> 3 and 3 is written back synchronously by
                // commit().
                int prevCancellations = gameHelper.getSignInCancellations();
                int newCancellations = gameHelper.getSignInCancellations() + 1;

                editor = gameHelper.mAppContext.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE).edit();
                editor.putInt("KEY_SIGN_IN_CANCELLATIONS", newCancellations);
                editor.commit();

                gameHelper.debugLog("onAR: # of cancellations " + prevCancellations +
                        " --> " + newCancellations + ", max " + gameHelper.mMaxAutoSignInAttempts);
                // Tells the listener set in onCreate (the SignInCallback) that sign-in failed.
                gameHelper.notifyListener(false);
            } else {
                gameHelper.debugLog("onAR: responseCode=" + GameHelperUtils.activityResponseCodeToString(response) + ", so giving up.");

                // Any other response ends sign-in with a failure reason built from the stored
                // connection result and this response code.
                gameHelper.giveUp(new SignInFailureReason(gameHelper.mConnectionResult.b, response));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The availability result is read again below to pick which GameServicesFactory
        // constructor builds the game view.
        int available = com.google.android.gms.common.c.a().a(this);

        gameHelper = new GameHelper(this);
        gameHelper.mDebugLog = false;
        SignInCallback callback = new SignInCallback(this);

        // Set up the sign-in helper and build its API client
        // Setup is done inline here and must run only once per helper; a second run throws instead
        // of rebuilding the client.
        if (gameHelper.mSetupDone) {
            GameHelper.logError("GameHelper: you cannot call GameHelper.setup() more than once!");
            throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
        }
        gameHelper.mListener = callback;
        gameHelper.debugLog("Setup: requested clients: " + gameHelper.mRequestedClients);
        // A builder prepared earlier is reused as it is; a new one is made only when none exists.
        if (gameHelper.mGoogleApiClientBuilder == null) {
            if (gameHelper.mSetupDone) {
                GameHelper.logError("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
                throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
            }
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(gameHelper.mActivity, gameHelper, gameHelper);
            builder.a = new Account("<<default account>>", "com.google");
            // mRequestedClients is a bit set: bit 1 adds Games, bit 2 the Plus entries and bit 8
            // the Drive entries, so a value of 3 adds Games and Plus but not Drive.
            if ((gameHelper.mRequestedClients & 1) != 0) {
                builder.addApi(Games.API, gameHelper.mGamesApiOptions);
                builder.a(Games.b);
            }
            if ((gameHelper.mRequestedClients & 2) != 0) {
                builder.a(Plus.b);
                builder.a(Plus.c);
            }
            if ((gameHelper.mRequestedClients & 8) != 0) {
                builder.a(Drive.c);
                builder.a(Drive.d);
            }
            gameHelper.mGoogleApiClientBuilder = builder;
        }
        // Once the client is built, the builder is discarded and mSetupDone is set, so running
        // setup again hits the throw above.
        gameHelper.mGoogleApiClient = gameHelper.mGoogleApiClientBuilder.build();
        gameHelper.mGoogleApiClientBuilder = null;
        gameHelper.mSetupDone = true;
        gameHelper.mMaxAutoSignInAttempts = 0;

        RelativeLayout layout = new RelativeLayout(this);
        Context context = getApplicationContext();

        // Initialize the Mobile Ads SDK once per process
        ame adsSettings = ame.a();

        // The check and the assignment run under the shared lock so that only the first activity
        // in the process does the setup; a recreated activity finds b already set and skips it.
        synchronized (ame.a) {
            if (adsSettings.b == null) {
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                // If ajw.a throws, b stays null and a later onCreate tries again; if a later call
                // throws, b stays set and setup is not repeated.
                try {
                    ajw adsFactory = akf.b();
                    adsSettings.b = (all) ajw.a(
                            context, false, new akc(adsFactory, context));
                    adsSettings.b.a();
                    adsSettings.b.a("ca-app-pub-0000000000000000~0000000000",
                            com.google.android.gms.a.d.a(new amf(adsSettings, context)));
                }
                catch (RemoteException e) {
                    id.c("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        // When Play services are available, the factory is given this activity twice; otherwise
        // the one-argument constructor is used.
        View gameView = available == ConnectionResult.SUCCESS ? initializeForView(new GameServicesFactory(this,this),config)
                : initializeForView(new GameServicesFactory(this), config);


        // The game view is added first and the banner after it, so the banner is drawn on top;
        // with no layout rules, the wrap-content banner sits at the top-left corner.
        layout.addView(gameView);

        adView = new AdView(this);
        adView.setAdListener(new AdListener(this));
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000001");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(adView, adParams);
        adView.loadAd(adRequest);
        setContentView(layout);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadInterstitialAd();

    }

    @Override
    protected void onStart(){
        super.onStart();
        // onStop clears mActivity, so every start points the helper back at this activity before
        // it checks its configuration.
        gameHelper.mActivity = this;
        gameHelper.mAppContext = getApplicationContext();
        gameHelper.debugLog("onStart");
        gameHelper.assertConfigured("onStart");
        if (gameHelper.mConnectOnStart) {
            if (gameHelper.mGoogleApiClient.isConnected()) {
                Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
            } else {
                gameHelper.debugLog("Connecting client.");
                gameHelper.mConnecting = true;
                gameHelper.mGoogleApiClient.connect();
            }
        } else {
            gameHelper.debugLog("Not attempting to connect because mConnectOnStart=false");
            gameHelper.debugLog("Instead, reporting a sign-in failure.");
            // When auto-connect is off, the failure report is posted after 1000 ms on the helper's
            // handler instead of being reported at once.
            gameHelper.mHandler.postDelayed(new ReportFailureRunnable(gameHelper), 1000L);
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        gameHelper.debugLog("onStop");
        gameHelper.assertConfigured("onStop");
        // The client is disconnected only if connected, but the connection flags are always
        // cleared and the activity reference is always released.
        if (gameHelper.mGoogleApiClient.isConnected()) {
            gameHelper.debugLog("Disconnecting client due to onStop");
            gameHelper.mGoogleApiClient.disconnect();
        } else {
            gameHelper.debugLog("Client already disconnected when we got onStop.");
        }
        gameHelper.mConnecting = false;
        gameHelper.mExpectingResolution = false;
        gameHelper.mActivity = null;
    }


    @Override
    public final void showAds() {
        // Ad views must be changed on the UI thread, while the game calls this from its own
        // thread.
        runOnUiThread(new ShowAdRunnable(this));
    }

    @Override
    public final void openStorePage(){
            // If no app handles the market URI, ActivityNotFoundException triggers the web
            // fallback; if no browser resolves that either, nothing opens.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));

            }
            catch (android.content.ActivityNotFoundException anfe) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webStoreUrl));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
    }
}
