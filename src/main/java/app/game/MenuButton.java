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

    public int getWidth() {
        return region.getRegionHeight();
    }

    public int getHeight() {
        return region.getRegionWidth();
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Bounds are inclusive. The horizontal extent is getHeight() and the vertical one twice
     * getWidth(), e.g. x 10 with getHeight() 50 accepts touchX from 10 to 60.
     */
    public boolean contains(float touchX, float touchY){
        return touchX >= x && touchX <= x + this.getHeight() && touchY >= y && touchY <= y + this.getWidth()*2;
    }


}
