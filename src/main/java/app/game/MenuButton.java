package app.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MenuButton {
    private int x;
    private int y;
    private TextureRegion region;

    MenuButton(int x, int y, TextureRegion region) {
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

    /**
     * Bounds are inclusive. The horizontal extent is getWidth() and the vertical one twice
     * getHeight(), e.g. x 10 with getWidth() 50 accepts touchX from 10 to 60.
     */
    public boolean contains(float touchX, float touchY){
        return touchX >= x && touchX <= x + this.getWidth() && touchY >= y && touchY <= y + this.getHeight()*2;
    }


}
