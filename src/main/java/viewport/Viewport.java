package viewport;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Camera;

import com.badlogic.gdx.graphics.glutils.HdpiUtils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * camera must be set before apply, projection or scissor calls, since all of them dereference it.
 */
public abstract class Viewport {
	private Camera camera;
	private float worldWidth, worldHeight;
	private int screenWidth, screenHeight;
	private int screenX, screenY;
	private final Vector3 temp = new Vector3();

	/**
	 * Camera size and position are set before camera.update() so the rebuilt matrices use them.
	 */
	public void apply (boolean centerCamera) {
		HdpiUtils.glViewport(screenX, screenY, screenWidth, screenHeight);
		camera.viewportWidth = worldWidth;
		camera.viewportHeight = worldHeight;
		if (centerCamera) camera.position.set(worldWidth / 2, worldHeight / 2, 0);
		camera.update();
	}

	public void computeScissors (Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, batchTransform, area, scissor);
	}

	/**
	 * Takes effect on the next apply(). Calling this alone leaves the GL viewport untouched.
	 */
	public void setScreenBounds (int x, int y, int screenWidth, int screenHeight) {
		screenX = x;
		screenY = y;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	
	/** Applies the transform, projects the point through the camera and flips y against the graphics height.
	 * @param worldCoords The point to save the converted input in. */
	public Vector2 toScreenCoordinates (Vector2 worldCoords, Matrix4 transform) {
		// temp is shared scratch, so these conversions must not run from several threads at once.
		// The argument is overwritten and returned.
		temp.set(worldCoords.x, worldCoords.y, 0);
		temp.mul(transform);
		camera.project(temp, screenX, screenY, screenWidth, screenHeight);
		// Flips y against the full graphics height, not the viewport height.
		temp.y = Gdx.graphics.getHeight() - temp.y;
		worldCoords.x = temp.x;
		worldCoords.y = temp.y;
		return worldCoords;
	}
	
	/** Transforms the specified world coordinate to screen coordinates.
	 * @param worldCoords The point to save the converted input in. */
	public Vector2 project (Vector2 worldCoords) {
		// Starts from z = 1, unlike toScreenCoordinates, which starts from z = 0.
		temp.set(worldCoords.x, worldCoords.y, 1f);
		camera.project(temp, screenX, screenY, screenWidth, screenHeight);
		worldCoords.set(temp.x, temp.y);
		return worldCoords;
	}

	public Vector2 unproject (Vector2 screenCoords) {
		temp.set(screenCoords.x, screenCoords.y, 1f);
		// Maps a touch into world coordinates. The argument is overwritten and returned.
		camera.unproject(temp, screenX, screenY, screenWidth, screenHeight);
		screenCoords.set(temp.x, temp.y);
		return screenCoords;
	}

	public int getScreenHeight () {
		return screenHeight;
	}
	
	public int getScreenWidth () {
		return screenWidth;
	}
	
	public int getScreenX () {
		return screenX;
	}
	
	public int getScreenY () {
		return screenY;
	}
	
	public void setWorldSize (float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}
	
	public float getWorldHeight () {
		return worldHeight;
	}
	
	public void setCamera (Camera camera) {
		this.camera = camera;
	}
	
	public Camera getCamera () {
		return camera;
	}
	
	public float getWorldWidth () {
		return worldWidth;
	}
	
	public abstract void update (int screenWidth, int screenHeight, boolean centerCamera);
}
