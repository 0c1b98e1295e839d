package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.tortelin.rainbowmeteor.AndroidLauncher;

import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;

/**
 * Stands in for the phone: starts AndroidLauncher under Robolectric and, in real time, draws its frames through libGDX's own
 * renderer methods, touches its view and presses its keys. Never finishes the activity.
 */
public class Phone {
    public final AndroidLauncher launcher;
    /** When set, each screen change and each activity the launcher starts is printed to it. */
    public PrintStream out;
    private final AndroidGraphics graphics;
    private final View view;
    /** The GL10 the renderer methods are handed; libGDX only asks it for strings. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? args[0].equals(GL10.GL_VERSION) ? "OpenGL ES 2.0" : "" : null);
    private long idled = System.nanoTime();
    private Screen reported;

    public Phone() {
        this(null);
    }

    /** Starts the launcher (onCreate, onStart, onResume), then its surface, which creates the game. */
    public Phone(PrintStream out) {
        this.out = out;
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        view = graphics.getView();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
        report();
    }

    /** Draws frames at about 60 a second for the given seconds of real time (at least one frame). */
    public void run(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            long next = System.nanoTime() + 16_666_667;
            graphics.onDrawFrame(gl);
            long now = System.nanoTime();
            // the main looper's clock follows the real one, so delayed posts run on time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - idled));
            idled = now;
            report();
            long rest = next - System.nanoTime();
            if (rest > 0)
                LockSupport.parkNanos(rest);
        } while (System.nanoTime() < end);
    }

    /** Touches the screen at pixel (x, y), y down from the top: down for a few frames, then up. */
    public void touch(int x, int y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        run(0.1);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(0.05);
    }

    /** Presses an Android key (KeyEvent.KEYCODE_...) for a few frames, then lets it go. */
    public void key(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        run(0.1);
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        run(0.05);
    }

    public Screen screen() {
        return ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    /** The next activity the launcher started, not yet taken (null when none). */
    public Intent started() {
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void report() {
        if (out == null)
            return;
        if (screen() != reported) {
            reported = screen();
            out.println("screen: " + (reported == null ? null : reported.getClass().getSimpleName()));
        }
        for (Intent intent = started(); intent != null; intent = started())
            out.println("activity: " + intent);
    }
}
