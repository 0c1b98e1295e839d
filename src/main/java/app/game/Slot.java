/*
 * Places a texture region at a fixed bottom-left corner in world units. draw needs a begun
 * SpriteBatch, and width and height come from the region, so hit tests follow the image size.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Slot {
    private int x;
    private int y;
    private TextureRegion region;

    Slot(int x, int y, TextureRegion region) {
        this.x = x;
        this.y = y;
        this.region = region;
    }

    public void draw(SpriteBatch batch) {
        batch.draw(region, x, y);
    }

    public int getHeight() {
        return region.getRegionHeight();
    }

    public int getWidth() {
        return region.getRegionWidth();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
