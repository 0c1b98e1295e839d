/*
 * Starts AndroidLauncher through Phone and checks the platform side: wiring the game to the
 * launcher's ads and games services, the layout of the game view and the banner, connecting and
 * disconnecting the games client on start and stop, sign-in resolution results, score submission
 * and the leaderboard, showing ads and toggling the banner, and opening the store page. Calls
 * meant for other threads run on a new thread that is joined, and idle then advances the main
 * looper so that the work they posted runs at a known moment. Sign-in failures are counted from
 * the log lines tagged AndroidLauncher.
 */
package com.tortelin.rainbowmeteor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.c;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.SignInFailureReason;

import app.game.LoadingScreen;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void startsWithOrWithoutPlayServicesLoadsTheAdsAndRunsTheLoadingScreen() {
        Phone phone = new Phone();
        AndroidLauncher launcher = phone.launcher;
        GameServicesFactory game = (GameServicesFactory) launcher.getApplicationListener();
        // The launcher itself serves as both the games services and the ad controller.
        assertSame(launcher, game.getGameServices());
        assertSame(launcher, game.getAdController());
        assertTrue(launcher.adView.loaded);
        assertTrue(launcher.interstitialAd.isLoaded());
        // The content view's first child is a layout holding the game view at index 0 and the
        // banner at index 1.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(((AndroidGraphics) launcher.getGraphics()).getView(), layout.getChildAt(0));
        assertSame(launcher.adView, layout.getChildAt(1));
        phone.run(0.1);
        assertTrue(phone.screen() instanceof LoadingScreen);

        // With this field changed, the next launcher must start with null games services yet still
        // have itself as the ad controller; finally puts ConnectionResult.SUCCESS back even if the
        // launch throws, so later tests see the usual value.
        c.answer = 9;
        try {
            game = (GameServicesFactory) new Phone().launcher.getApplicationListener();
        } finally {
            c.answer = ConnectionResult.SUCCESS;
        }
        assertNull(game.getGameServices());
        assertTrue(game.getAdController() instanceof AndroidLauncher);
    }

    @Test
    public void startConnectsOrReportsAFailureASecondLaterAndStopDisconnects() {
        AndroidLauncher launcher = new Phone().launcher;
        GoogleApiClient client = launcher.gameHelper.mGoogleApiClient;
        assertTrue(client.isConnected());
        launcher.onStop();
        assertFalse(client.isConnected());

        // With connect-on-start turned off, onStart must report a failure instead of connecting.
        launcher.gameHelper.mConnectOnStart = false;
        launcher.onStart();
        // The failure is logged only once a full second of looper time has passed: none at 999 ms
        // and one at 1000 ms.
        idle(999);
        assertEquals(0, signInFailures());
        idle(1);
        assertEquals(1, signInFailures());
        assertFalse(client.isConnected());
    }

    @Test
    public void aSignInResolutionOkOrReconnectRequiredReconnects() {
        AndroidLauncher launcher = new Phone().launcher;
        GameHelper helper = launcher.gameHelper;
        // Each response goes in as a result for request 9001 while mConnecting is set, and each
        // must reconnect the client that was disconnected just before.
        for (int response : new int[] {Activity.RESULT_OK, 10001}) {
            helper.mGoogleApiClient.disconnect();
            helper.mConnecting = true;
            launcher.onActivityResult(9001, response, null);
            assertTrue(helper.mGoogleApiClient.isConnected());
        }
    }

    @Test
    public void aCancelledSignInCountsOneMoreCancellationAndTellsTheListener() {
        AndroidLauncher launcher = new Phone().launcher;
        SharedPreferences preferences = launcher.getSharedPreferences("GAMEHELPER_SHARED_PREFS", Context.MODE_PRIVATE);
        // Starting the stored cancellation count at 2 shows that the cancel adds exactly one,
        // giving 3.
        preferences.edit().putInt("KEY_SIGN_IN_CANCELLATIONS", 2).commit();
        launcher.gameHelper.mConnecting = true;
        launcher.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        assertEquals(3, preferences.getInt("KEY_SIGN_IN_CANCELLATIONS", 0));
        assertEquals(1, signInFailures());
        assertFalse(launcher.gameHelper.mGoogleApiClient.isConnected());
    }

    @Test
    public void anotherSignInResolutionGivesUpAndOtherRequestsAreIgnored() {
        AndroidLauncher launcher = new Phone().launcher;
        GameHelper helper = launcher.gameHelper;
        helper.mConnecting = true;
        helper.onConnectionFailed(new ConnectionResult(4));
        // Request code 1 is not acted on: the helper keeps expecting a resolution and records no
        // failure reason.
        launcher.onActivityResult(1, 10002, null);
        assertTrue(helper.mExpectingResolution);
        assertNull(helper.mSignInFailureReason);

        // Under request 9001 the same response gives up: the reason keeps the error code 4 and the
        // result 10002, and one failure is logged.
        launcher.onActivityResult(9001, 10002, null);
        SignInFailureReason reason = helper.mSignInFailureReason;
        assertEquals(4, reason.serviceErrorCode);
        assertEquals(10002, reason.activityResultCode);
        assertEquals(1, signInFailures());
    }

    @Test
    public void theLeaderboardSignsInFirstAndScoresAreKeptOnlyWhenConnected() throws InterruptedException {
        AndroidLauncher launcher = new Phone().launcher;
        GoogleApiClient client = launcher.gameHelper.mGoogleApiClient;
        Games.Leaderboards.scores.clear();
        client.disconnect();
        // A score submitted while disconnected is not kept, so only the later 20 appears in the
        // list.
        launcher.submitScore(10);
        // Called from another thread, showLeaderboard only posts the sign-in; the client connects
        // once the main looper runs.
        fromAnotherThread(launcher::showLeaderboard);
        assertFalse(client.isConnected());
        idle(0);
        assertTrue(client.isConnected());

        launcher.submitScore(20);
        // Once connected, showLeaderboard starts the leaderboard for a result with request code 1
        // and the leaderboard id as an extra.
        launcher.showLeaderboard();
        String id = launcher.getString(R.string.leaderboard_top_scores);
        assertEquals(List.of(20L), Games.Leaderboards.scores.get(id));
        IntentForResult leaderboard = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1, leaderboard.requestCode);
        assertEquals(id, leaderboard.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void adsShowOnTheUiThreadAndTheFlagShowsOrHidesTheBanner() throws InterruptedException {
        AndroidLauncher launcher = new Phone().launcher;
        // showAds posts to the UI thread, so nothing is shown until the looper idles, and then the
        // ad is shown exactly once.
        fromAnotherThread(launcher::showAds);
        assertEquals(0, launcher.interstitialAd.shown);
        idle(0);
        assertEquals(1, launcher.interstitialAd.shown);
        assertTrue(launcher.interstitialAd.isLoaded());

        // The flag goes through the handler, so the visibility changes only after the looper runs:
        // false gives GONE and true gives VISIBLE.
        launcher.sendFlagMessage(false);
        idle(0);
        assertEquals(View.GONE, launcher.adView.getVisibility());
        launcher.sendFlagMessage(true);
        idle(0);
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
    }

    @Test
    public void theStorePageOpensTheMarketElseTheWebPageElseNothing() {
        Phone phone = new Phone();
        AndroidLauncher launcher = phone.launcher;
        // With checkActivities on, starting an intent that no activity resolves does not open
        // anything, so with nothing registered no page is opened.
        shadowOf(launcher.getApplication()).checkActivities(true);
        launcher.openStorePage();
        assertNull(phone.started());

        Uri web = Uri.parse(launcher.webStoreUrl);
        // Registering an app for the web address makes the web page the one opened.
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), app("browser"));
        launcher.openStorePage();
        assertEquals(web, phone.started().getData());

        Uri market = Uri.parse(launcher.marketUrl);
        // Once the market address also resolves, it is opened instead of the web page.
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), app("store"));
        launcher.openStorePage();
        assertEquals(market, phone.started().getData());
    }

    private static long signInFailures() {
        return ShadowLog.getLogsForTag("AndroidLauncher").stream().filter(log -> log.msg.equals("Sign-in failed")).count();
    }

    /**
     * Advances the main looper's clock by the given time and runs every message due by then; 0
     * runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * join makes the call finish before the test goes on, so anything it posted to the main looper
     * is queued but has not yet run.
     */
    private static void fromAnotherThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    /**
     * Builds a ResolveInfo with just the fields needed to resolve an intent to an activity under
     * this package and class name.
     */
    private static ResolveInfo app(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = name;
        info.activityInfo.name = name;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = name;
        return info;
    }
}
