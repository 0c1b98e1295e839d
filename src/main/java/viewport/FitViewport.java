/*
 * Scales the world size to the screen with the given Scaling and centers the result, leaving equal
 * bars. Example: world 800x480, Scaling.fit, screen 1000x480 gives 800x480 placed at x 100.
 */
package viewport;

import com.badlogic.gdx.utils.Scaling;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.math.Vector2;

public class FitViewport extends Viewport {
	private Scaling scaling;

	public FitViewport (Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
		this.scaling = scaling;
		setWorldSize(worldWidth, worldHeight);
		setCamera(camera);
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		Vector2 scaled = scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);
		// Integer division puts any odd leftover pixel on the right or top side.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);
		apply(centerCamera);
	}
}
