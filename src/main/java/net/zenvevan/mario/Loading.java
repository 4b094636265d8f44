/*
 * Builds the loading screen shown before play: it places the player sprite, the remaining lives
 * and a "level - gate" label at the positions of objects in a TMX map chosen by screen width. The
 * constructor stores the values and switches the global state to loading. onLoadResources must run
 * before onLoadScene, because it fills screenMap, marioRegion and font, which the scene reads.
 * onUnloadResources then releases the sprite atlas and the font.
 */
package net.zenvevan.mario;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import android.graphics.Color;

public class Loading implements Screen, IScenePattern {
	int marioFigure, level, gate, life, score;
	private MarioActivity bga;
	private TMXTiledMap screenMap;
	private Sprite mario;
	private Text lifeInfo, info;
	private ITextureRegion marioRegion;
	private BitmapTextureAtlas mAtlas;
	private Font font;

	public Loading(int marioFigure, int level, int gate, int life, int score) {
		// The global state changes as soon as the object is built, before any resources load.
		MarioActivity.setState(MarioActivity.loading);
		this.marioFigure = marioFigure;
		this.level = level;
		this.gate = gate;
		this.life = life;
		this.score = score;
	}

	@Override
	public void onLoadResources(BaseGameActivity mBaseGameActivity) {
		bga = (MarioActivity) mBaseGameActivity;
		// Registers this object as the activity's current screen.
		bga.setCurrentScreen(this);

		String path;
		// These are the large-screen values; the font size stays 20 on both paths.
		int fontTextureSize = 1024;
		int fontsize = 20;

		// small screens use the low-resolution assets and a smaller font texture
		if (bga.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			path = "480x320";
			fontTextureSize = 256;
		} else
			path = "1280x800";

		// The base path is cleared so the map loads from the asset root, for example
		// "480x320.tmx".
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		TMXLoader loader = new TMXLoader(bga.getAssets(), bga.getEngine()
				.getTextureManager(), TextureOptions.BILINEAR, bga
				.getVertexBufferObjectManager());

		// A failed load is only printed, and screenMap then stays unset for onLoadScene.
		try {
			screenMap = loader.loadFromAsset(path + ".tmx");
		} catch (TMXLoadException e) {
			e.printStackTrace();
		}

		// Images from here on load from game/480x320/ or game/1280x800/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/" + path
				+ "/");

		// The 110x110 atlas must be large enough to hold pi.png, which is placed at 0,0.
		mAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 110, 110,
				TextureOptions.BILINEAR);
		marioRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mAtlas, bga.getAssets(), "pi.png", 0, 0);
		mAtlas.load();

		FontFactory.setAssetBasePath("game/" + path + "/");

		ITexture fontTexture = new BitmapTextureAtlas(bga.getTextureManager(),
				fontTextureSize, fontTextureSize, TextureOptions.BILINEAR);
		font = FontFactory.createFromAsset(bga.getFontManager(), fontTexture,
				bga.getAssets(), "font.ttf", fontsize, true, Color.WHITE);
		font.load();
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		Scene scene = new Scene();
		// Only object groups with the property loading=1 are used. In each group, an object takes
		// the first matching role among staticMario, life and info, and objects with none of these
		// are skipped.
		for (int i = 0; i < screenMap.getTMXObjectGroups().size(); i++) {
			final TMXObjectGroup group = screenMap.getTMXObjectGroups()
					.get(i);
			if (group.getTMXObjectGroupProperties().containsTMXProperty(
					"loading", "1")) {
				final ArrayList<TMXObject> objects = group.getTMXObjects();
				for (int j = 0; j < objects.size(); j++) {
					TMXObject object = objects.get(j);
					if (object.getTMXObjectProperties().containsTMXProperty(
							"staticMario", "1")) {
						// Map coordinates and sprite size are both scaled by Menu.RATIOX and
						// Menu.RATIOY.
						mario = new Sprite(object.getX() * Menu.RATIOX,
								object.getY() * Menu.RATIOY, marioRegion,
								bga.getVertexBufferObjectManager());
						mario.setWidth(mario.getWidth() * Menu.RATIOX);
						mario.setHeight(mario.getHeight() * Menu.RATIOY);
						scene.attachChild(mario);
					} else if (object.getTMXObjectProperties()
							.containsTMXProperty("life", "1")) {
						// The text sits 40 map units above its object before scaling; for example,
						// y=200 with RATIOY 1.5 gives 240.
						lifeInfo = new Text(object.getX() * Menu.RATIOX,
								(object.getY() - 40) * Menu.RATIOY, font, "x "
										+ life,
								bga.getVertexBufferObjectManager());
						// The text is centred with its unscaled width, then scaled. For example, a
						// camera width of 800 and a text width of 100 give x=350.
						lifeInfo.setPosition(
								(MarioActivity.CAMERA_WIDTH - lifeInfo
										.getWidth()) / 2, lifeInfo.getY());
						lifeInfo.setWidth(lifeInfo.getWidth() * Menu.RATIOX);
						lifeInfo.setHeight(lifeInfo.getHeight() * Menu.RATIOY);
						scene.attachChild(lifeInfo);
					} else if (object.getTMXObjectProperties()
							.containsTMXProperty("info", "1")) {
						info = new Text(object.getX() * Menu.RATIOX,
								(object.getY() - 40) * Menu.RATIOY, font, level
										+ " - " + gate, bga
										.getVertexBufferObjectManager());
						info.setPosition(
								(MarioActivity.CAMERA_WIDTH - info.getWidth()) / 2,
								info.getY());
						info.setWidth(info.getWidth() * Menu.RATIOX);
						info.setHeight(info.getHeight() * Menu.RATIOY);
						scene.attachChild(info);
					}
				}

			}
		}

		// If no group or object matches, the returned scene is empty.
		return scene;
	}

	@Override
	public void onUnloadResources(BaseGameActivity mBaseGameActivity) {
		// Releases the atlas and font loaded in onLoadResources; the TMX map is not released here.
		mAtlas.unload();
		font.unload();
	}

	/**
	 * The loading screen plays no music.
	 */
	@Override
	public void setMusic() {

	}

	@Override
	public void returnToMenu() {

	}

}
