package viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.Scaling;

/**
 * One world unit per screen pixel: the world keeps its size and is centred on the screen, e.g. an
 * 800x480 world on a 1000x600 screen is the area at (100, 60).
 */
public class ScreenViewport extends FitViewport {
	public ScreenViewport (float worldWidth, float worldHeight, Camera camera) {
		super(Scaling.none, worldWidth, worldHeight, camera);
	}
}
