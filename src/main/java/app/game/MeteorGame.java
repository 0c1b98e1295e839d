/*
 * Root game object: starts on LoadingScreen and owns the single AssetManager every shown screen
 * loads from.
 */
package app.game;

import com.badlogic.gdx.Game;

import com.badlogic.gdx.assets.AssetManager;

public class MeteorGame extends Game {
	private final AssetManager assets = new AssetManager();

	public boolean assetsLoaded;

	@Override public void create() {
		setScreen(new LoadingScreen(this, null));
	}

	public AssetManager getAssets() {
		return assets;
	}

	public boolean isAssetsLoaded() {
		return assetsLoaded;
	}

}
