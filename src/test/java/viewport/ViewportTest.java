/*
 * Checks that ScreenViewport keeps an 800x480 world at its own size, centred on a 1000x600 screen,
 * sets glViewport to match, and maps touch points back into world units.
 */
package viewport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ViewportTest {
    @Test
    public void keepsTheWorldWholeAndCentredAndMapsATouchIntoIt() {
        GdxNativesLoader.load();
        final int[] glViewport = new int[4];
        // The GL proxy records the four arguments of glViewport and returns null for every call,
        // so the test needs no OpenGL context.
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            if (method.getName().equals("glViewport"))
                for (int i = 0; i < 4; i++) glViewport[i] = (Integer) args[i];
            return null;
        });
        // a 1000x600 screen
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getName().contains("Width") ? 1000 : 600);

        ScreenViewport viewport = new ScreenViewport(800, 480, new OrthographicCamera());
        viewport.update(1000, 600, true);

        // The spare 200 by 120 pixels split evenly on both sides, giving an offset of 100, 60
        // while the size stays 800x480.
        assertArrayEquals(new int[] {100, 60, 800, 480}, new int[] {viewport.getScreenX(), viewport.getScreenY(),
                viewport.getScreenWidth(), viewport.getScreenHeight()});
        assertArrayEquals(new int[] {100, 60, 800, 480}, glViewport);
        // touches come with y down from the top of the screen
        Vector2 bottomLeft = viewport.unproject(new Vector2(100, 540));
        // Screen y 540 is 60 up from the bottom of a 600-high screen, which is the viewport's
        // lower edge, so this point is world 0, 0.
        assertEquals(0, bottomLeft.x, 0.01f);
        assertEquals(0, bottomLeft.y, 0.01f);
        // x 900 is 100 + 800, the right edge, and y 60 from the top is the upper edge, so this
        // point is world 800, 480.
        Vector2 topRight = viewport.unproject(new Vector2(900, 60));
        assertEquals(800, topRight.x, 0.01f);
        assertEquals(480, topRight.y, 0.01f);
    }
}
