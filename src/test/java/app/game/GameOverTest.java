/*
 * Brings a ninja battle to game over by cutting vitality to one and presetting the score, then
 * checks the game-over screen: the final and best score, retrying, changing the hero, and the
 * leaderboard along with score submission. The over helper waits 2.3 seconds after gameOver so
 * that the buttons are showing before any touch.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.tortelin.rainbowmeteor.R;

import app.game.BattleScreen.HeroClass;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    /** Plays to game over with the given score, then waits until the buttons show. */
    private static BattleScreen over(Phone phone, int score) {
        BattleScreen battle = Battle.open(phone, HeroClass.NINJA.ordinal());
        // With one life left, the next meteor ends the game, and the preset score is the one game
        // over shows and submits.
        battle.lifeCount = 1;
        battle.score = score;
        assertTrue(Battle.until(phone, 25, () -> battle.gameOver));
        phone.run(2.3);
        return battle;
    }

    @Test
    public void gameOverShowsTheFinalScoreAndTheBestOfTheSession() {
        Phone phone = new Phone();
        BattleScreen battle = over(phone, 1200);
        assertEquals(1200, battle.score);
        assertEquals(1200, battle.bestScore);
        assertTrue(battle.gameOver);
        assertSame(battle, phone.screen());
    }

    @Test
    public void retryStartsANewRoundAfterTheTransitionWithTheStartValues() {
        Phone phone = new Phone();
        BattleScreen battle = over(phone, 800);
        Battle.touch(phone, Battle.RETRY);
        // Retry does not restart at once: gameOver is still true after 2 seconds and must clear
        // within the next second.
        phone.run(2);
        assertTrue(battle.gameOver);
        assertTrue(Battle.until(phone, 1, () -> !battle.gameOver));
        assertEquals(0, battle.score);
        assertEquals(5, battle.specialCount);
        assertEquals(3, battle.lifeCount);
        // bestScore keeps the 800 from the round before the retry.
        assertEquals(800, battle.bestScore);
        assertSame(battle, phone.screen());
    }

    @Test
    public void changeCharacterOpensCharacterSelect() {
        Phone phone = new Phone();
        over(phone, 0);
        Battle.touch(phone, Battle.CHANGE_CHARACTER);
        assertTrue(phone.screen() instanceof CharacterSelectScreen);
    }

    @Test
    public void leaderboardSignsInFirstThenOpensAndTheFinalScoreWasSubmitted() {
        Phone phone = new Phone();
        // Clears the recorded scores so that this test's submission is the only one in the list.
        Games.Leaderboards.scores.clear();
        over(phone, 2500);
        String id = phone.launcher.getString(R.string.leaderboard_top_scores);
        assertEquals(List.of(2500L), Games.Leaderboards.scores.get(id));

        GoogleApiClient client = ReflectionHelpers.<GameHelper>getField(phone.launcher, "gameHelper").mGoogleApiClient;
        // With the client disconnected, touching LEADERBOARD starts no activity and connects the
        // client instead.
        client.disconnect();
        Battle.touch(phone, Battle.LEADERBOARD);
        assertNull(shadowOf(phone.launcher).getNextStartedActivityForResult());
        assertTrue(client.isConnected());

        // Lets another 2.3 seconds pass before the second touch, which comes while the client is
        // connected.
        phone.run(2.3);
        Battle.touch(phone, Battle.LEADERBOARD);
        IntentForResult leaderboard = shadowOf(phone.launcher).getNextStartedActivityForResult();
        // The started intent carries the leaderboard id, and the touch must not have moved to the
        // character select screen.
        assertEquals(id, leaderboard.intent.getStringExtra("leaderboardId"));
        assertFalse(phone.screen() instanceof CharacterSelectScreen);
    }
}
