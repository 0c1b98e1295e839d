package app.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.function.BooleanSupplier;

import phone.Phone;

/**
 * Plays the game to a battle on the phone stand-in and waits for what the tests look at. Touches are screen pixels of the
 * 800x480 screen, y down from the top.
 */
class Battle {
    static final int[] PLAY = {195, 415}, HIT = {165, 420}, DODGE = {575, 420}, SPECIAL = {400, 420};
    static final int[] RETRY = {95, 320}, CHANGE_CHARACTER = {140, 425}, LEADERBOARD = {670, 332};

    /** Loads, touches PLAY and the hero's column (0 superhuman, 1 mage, 2 ninja, 3 telepath). */
    static BattleScreen open(Phone phone, int hero) {
        phone.run(4.5);
        touch(phone, PLAY);
        touch(phone, column(hero));
        phone.run(0.1);
        return (BattleScreen) phone.screen();
    }

    static int[] column(int hero) {
        return new int[] {150 + 170 * hero, 300};
    }

    static void touch(Phone phone, int[] at) {
        phone.touch(at[0], at[1]);
    }

    /** Holds a touch at the point (or, with at null, the key) while the condition is drawn for, then lets go. */
    static boolean hold(Phone phone, int[] at, int keyCode, double seconds, BooleanSupplier condition) {
        View view = ((AndroidGraphics) phone.launcher.getGraphics()).getView();
        long time = SystemClock.uptimeMillis();
        if (at != null)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        else
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        phone.run(0.05);
        boolean held = until(phone, seconds, condition);
        if (at != null)
            view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        else
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        phone.run(0);
        return held;
    }

    /** Draws frames until the condition holds or the seconds pass; tells which. */
    static boolean until(Phone phone, double seconds, BooleanSupplier condition) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end)
                return false;
            phone.run(0);
        }
        return true;
    }

    /** Starts the move now, as if the roll at the move pick had given it. */
    static void move(BattleScreen battle, int move) {
        battle.moveChosen = true;
        battle.moveIndex = move;
    }

    /** An idle hero sees a meteor on screen coming within the gap of its right edge. */
    static boolean meteorNear(BattleScreen battle, float gap) {
        float left = battle.projectileCircle.x - battle.projectileCircle.radius - (battle.heroRect.x + battle.heroRect.width);
        return battle.moveIndex != 0 && battle.projectileCircle.x < 800 && left > 0 && left < gap
                && battle.state == BattleScreen.State.IDLE && !battle.blocking && !battle.specialActive;
    }
}
