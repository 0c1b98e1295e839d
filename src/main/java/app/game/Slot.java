package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.k_2;

/**
 * Position is fixed at construction and has no setter, so the layout decided by the creating
 * screen cannot change later.
 */
public class Slot {
    private int x;
    private int y;
    private TextureRegion region;

    Slot(int x, int y, TextureRegion region) {
        this.x = x;
        this.y = y;
        this.region = region;
    }

    public void draw(k_2 batch) {
        batch.l(region, x, y);
    }

    public int getWidth() {
        return region.b();
    }

    public int getHeight() {
        return region.c();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
