/*
 * Plays real battles through Battle's touch and key helpers and checks the rules by reading and
 * setting BattleScreen fields reached from the same package: scoring hits, dodges and swallows,
 * filling and spending the special bar, losing vitality up to game over, and speed multipliers
 * rising with the score. Each test that loops over heroes builds a fresh Phone per hero, so no
 * state carries from one hero to the next. Setting fields such as specialCount or moveIndex jumps
 * straight to the case under test. Every wait goes through Battle.until with a bound in seconds,
 * so a rule that never fires fails its assertion instead of hanging.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.game.BattleScreen.HeroClass;
import app.game.BattleScreen.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class BattleRulesTest {
    @Test
    public void aHitOnAMeteorInReachScoresAHundredAndFillsTheSpecialBarUpToFive() {
        for (HeroClass hero : HeroClass.values()) {
            Phone phone = new Phone();
            BattleScreen battle = Battle.open(phone, hero.ordinal());
            // The telepath starts with a full bar so the cap is covered: min(5 + 1, 5) stays 5.
            // The other heroes start at 2 and must reach 3.
            int bar = hero == HeroClass.TELEPATH ? 5 : 2;
            battle.specialCount = bar;
            // Only the superhuman attacks with the HIT button and the others use the LEFT key, so
            // both inputs are covered. A gap of 90 sets how close the meteor must come before the
            // attack starts.
            assertTrue(hero.name(), landed(phone, battle, hero == HeroClass.SUPERHUMAN, 90));
            assertEquals(100, battle.score);
            assertEquals(Math.min(bar + 1, 5), battle.specialCount);
        }
    }

    @Test
    public void aDodgeScoresLikeAHitAndTheHeroIsIdleOnceItEndsAndTheInputIsReleased() {
        Phone phone = new Phone();
        BattleScreen battle = Battle.open(phone, HeroClass.NINJA.ordinal());
        battle.specialCount = 2;
        // move 8's meteor may teleport back from the hero, and the tapped dodge ends before it returns
        Battle.move(battle, 4);
        // Waits up to 15 seconds for the idle hero to see the meteor within 60 pixels, so the
        // dodge is tapped just before the meteor arrives.
        assertTrue(Battle.until(phone, 15, () -> Battle.meteorNear(battle, 60)));
        Battle.touch(phone, Battle.DODGE);
        // A tap alone must switch the hero to DODGING.
        assertEquals(State.DODGING, battle.state);
        assertTrue(Battle.until(phone, 1.5, () -> battle.score > 0));
        assertEquals(100, battle.score);
        assertEquals(3, battle.specialCount);
        // Vitality still at its start value of 3 shows that the score came from the dodge and not
        // from a meteor that got through.
        assertEquals(3, battle.lifeCount);

        // the dodge lasts while RIGHT is held, past the end of its animation
        assertTrue(Battle.until(phone, 3, () -> battle.state == State.IDLE));
        // hold returns false only when its condition never became true, so this shows the state
        // stayed DODGING for the whole 2 seconds the key was down.
        assertFalse(Battle.hold(phone, null, KeyEvent.KEYCODE_DPAD_RIGHT, 2, () -> battle.state != State.DODGING));
        // Once the key is released, the hero must go back to IDLE and stop blocking within 2
        // seconds.
        assertTrue(Battle.until(phone, 2, () -> battle.state == State.IDLE && !battle.blocking));
    }

    @Test
    public void theSpecialNeedsAFullBarEmptiesItAndRunsToItsEndForEachHero() {
        for (HeroClass hero : HeroClass.values()) {
            Phone phone = new Phone();
            BattleScreen battle = Battle.open(phone, hero.ordinal());
            battle.specialCount = 4;
            // With 4 of the 5 points, the DOWN key must do nothing: no special starts and the bar
            // keeps its 4.
            phone.key(KeyEvent.KEYCODE_DPAD_DOWN);
            assertFalse(battle.specialActive);
            assertEquals(4, battle.specialCount);

            battle.specialCount = 5;
            // A full bar of 5 lets the SPECIAL button start the special at once and empties the
            // bar to 0.
            Battle.touch(phone, Battle.SPECIAL);
            assertTrue(battle.specialActive);
            assertEquals(State.SPECIAL, battle.state);
            assertEquals(0, battle.specialCount);
            // The wait is 25 seconds because the heroes' specials do not last the same time; the
            // hero's name labels a failure.
            assertTrue(hero.name(), Battle.until(phone, 25, () -> !battle.specialActive));
            assertTrue(Battle.until(phone, 1, () -> battle.state == State.IDLE));
            assertEquals(3, battle.lifeCount);
        }
    }

    @Test
    public void theTelepathsSpinCatchesAMeteorInReachAndTheSuperhumansThrowSendsTheNextMeteorFromItsStart() {
        Phone phone = new Phone();
        BattleScreen telepath = Battle.open(phone, HeroClass.TELEPATH.ordinal());
        // a spin that catches nothing leaves the meteors free to fly again
        telepath.specialCount = 5;
        Battle.touch(phone, Battle.SPECIAL);
        assertTrue(Battle.until(phone, 15, () -> !telepath.specialActive));
        // a meteor in reach is pulled into the black hole and caught before the spin ends
        telepath.specialCount = 5;
        Battle.move(telepath, 4);
        // Waits for a meteor that exists (radius above 0) and has passed left of x 450, close
        // enough for the spin to catch it.
        assertTrue(Battle.until(phone, 15, () -> telepath.projectileCircle.radius > 0
                && telepath.projectileCircle.x < 450));
        Battle.touch(phone, Battle.SPECIAL);
        // Stops on whichever comes first, a score or the end of the spin; the next assertion
        // requires that the score came while the spin was still running.
        assertTrue(Battle.until(phone, 15, () -> telepath.score > 0 || !telepath.specialActive));
        assertTrue(telepath.specialActive);
        assertEquals(100, telepath.score);
        assertEquals(3, telepath.lifeCount);

        Phone other = new Phone();
        BattleScreen superhuman = Battle.open(other, HeroClass.SUPERHUMAN.ordinal());
        superhuman.specialCount = 5;
        Battle.move(superhuman, 4);
        Battle.touch(other, Battle.SPECIAL);
        // throwCaught turning true shows that the superhuman caught the meteor before the throw.
        assertTrue(Battle.until(other, 15, () -> superhuman.throwCaught));
        assertTrue(Battle.until(other, 15, () -> !superhuman.specialActive));
        // the thrown meteor's path starts again from the right
        Battle.move(superhuman, 4);
        assertTrue(Battle.until(other, 15, () -> superhuman.projectileCircle.x < 800));
        // An x between 600 and 800 means the next meteor came in near the right edge instead of
        // going on from where the throw left off.
        assertTrue(superhuman.projectileCircle.x > 600);
    }

    @Test
    public void aTelepathsSwallowAfterADodgeInTheSameMoveScores() {
        Phone phone = new Phone();
        BattleScreen battle = Battle.open(phone, HeroClass.TELEPATH.ordinal());
        Battle.move(battle, 4);
        // The dodge is tapped before any meteor is near, so the swallow that follows happens in a
        // move that already had a dodge.
        Battle.touch(phone, Battle.DODGE);
        assertTrue(Battle.until(phone, 15, () -> Battle.meteorNear(battle, 90)));
        // Holds HIT for up to 3 seconds and lets go at the first score or lost life.
        Battle.hold(phone, Battle.HIT, 0, 3, () -> battle.score > 0 || battle.lifeCount < 3);
        assertEquals(100, battle.score);
        assertEquals(3, battle.lifeCount);
    }

    @Test
    public void aMeteorReachingTheHeroCostsOneVitalityAndZeroEndsTheGame() {
        Phone phone = new Phone();
        BattleScreen battle = Battle.open(phone, HeroClass.MAGE.ordinal());
        // With no input at all, the mage takes the first meteor that reaches it.
        assertTrue(Battle.until(phone, 25, () -> battle.lifeCount < 3));
        assertEquals(2, battle.lifeCount);
        assertEquals(0, battle.score);
        assertFalse(battle.gameOver);
        // Allows up to 40 seconds for the two remaining meteors to land.
        assertTrue(Battle.until(phone, 40, () -> battle.gameOver));
        assertEquals(0, battle.lifeCount);
        // renderGameOver has taken over: it arms the wait before its buttons show
        phone.run(0.1);
        assertTrue(battle.timerArmed);
        assertSame(battle, phone.screen());
    }

    @Test
    public void roundsFollowOneAnotherWithSpeedsRisingWithTheScore() {
        Phone phone = new Phone();
        BattleScreen battle = Battle.open(phone, HeroClass.SUPERHUMAN.ordinal());
        // Each row lists the two multipliers allowed at that score; for example, at 3000 the
        // multiplier must be exactly 1.2 or 1.3.
        int[] scores = {0, 3000, 24000};
        float[][] multipliers = {{1.1f, 1.2f}, {1.2f, 1.3f}, {1.9f, 2.0f}};
        for (int i = 0; i < scores.length; i++) {
            battle.score = scores[i];
            // Vitality is reset each round so that meteors that landed in earlier rounds cannot
            // end the game before the check.
            battle.lifeCount = 3;
            // Waits for a move to begin and then for it to end (moveIndex back at 0), so the
            // multiplier read belongs to a round played at this score.
            assertTrue(Battle.until(phone, 10, () -> battle.moveIndex != 0));
            assertTrue(Battle.until(phone, 20, () -> battle.moveIndex == 0));
            float multiplier = battle.speedMultiplier;
            assertTrue(multiplier == multipliers[i][0] || multiplier == multipliers[i][1]);
            // The fast speeds must equal the base speeds times the multiplier, within 0.001.
            assertEquals(battle.centerMeteorSpeedX * multiplier, battle.centerMeteorFastSpeedX, 0.001f);
            assertEquals(battle.topMeteorSpeedY * multiplier, battle.topMeteorFastSpeedY, 0.001f);
        }
    }

    /** Attacks meteors as they come near, with the HIT button or the LEFT key, until one attack lands. */
    private static boolean landed(Phone phone, BattleScreen battle, boolean button, float gap) {
        // At most three meteors are tried, and none once the game is over.
        for (int tries = 0; tries < 3 && !battle.gameOver; tries++) {
            if (!Battle.until(phone, 15, () -> Battle.meteorNear(battle, gap)))
                return false;
            int lives = battle.lifeCount;
            // The hold stops at a score, a lost life or the end of the move, whichever comes
            // first.
            Battle.hold(phone, button ? Battle.HIT : null, KeyEvent.KEYCODE_DPAD_LEFT, 3,
                    () -> battle.score > 0 || battle.lifeCount < lives || battle.moveIndex == 0);
            // A scoring attack counts only if no life was lost on the way.
            if (battle.score > 0)
                return battle.lifeCount == lives;
        }
        return false;
    }
}
