/*
 * Loads a resolution- and language-specific set of menu images and a font, builds a menu scene
 * from objects in a TMX map, and releases those textures before a click hands control to the game.
 * onLoadResources must run before onLoadScene, because it sets bga, screenMap, every texture
 * region and the font that the scene reads. onLoadScene scales the background to the camera and
 * stores the map-to-camera ratios in RATIOX and RATIOY, which place and size each button. Click
 * handlers read or reset SavedGame, call onUnloadResources and switch to a Loading scene followed
 * by a GameLevel; the high score button only shows an overlay that a scene touch hides again.
 */
package net.zenvevan.mario;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.ButtonSprite.OnClickListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

import android.graphics.Color;

/**
 * The fields below are written in onLoadResources and onLoadScene and are shared with the click
 * handlers created there.
 */
public class Menu implements Screen, IScenePattern {
	/**
	 * Each region is cut from its own atlas; the atlas is kept so onUnloadResources can unload it.
	 */
	private TiledTextureRegion					newGameButtonRegion;
	private BitmapTextureAtlas					newGameButtonAtlas;
	private TiledTextureRegion					continueButtonRegion;
	private BitmapTextureAtlas					continueButtonAtlas;
	private TiledTextureRegion					highScoreButtonRegion;
	private BitmapTextureAtlas					highScoreButtonAtlas;
	private TiledTextureRegion					buyButtonRegion;
	private BitmapTextureAtlas					buyButtonAtlas;
	private TiledTextureRegion					soundButtonRegion;
	private BitmapTextureAtlas					soundButtonAtlas;
	private ITextureRegion						backgroundRegion;
	private BitmapTextureAtlas					backgroundAtlas;
	private ITextureRegion						highscoreMenuRegion;
	private BitmapTextureAtlas					highscoreMenuAtlas;

	/**
	 * Map-to-camera scale factors set in onLoadScene; being static, they hold the values of the
	 * latest menu scene built.
	 */
	public static float							RATIOX, RATIOY;
	private TMXTiledMap							screenMap;
	private Sprite								backGround;
	public Font font;
	private TMXLayer							tmxLayer;
	/**
	 * One Text per high score slot, attached to highscoreMenu and filled once when the scene is
	 * built.
	 */
	private Text[]								highscoreInfo;
	private Sprite								highscoreMenu;
	private MarioActivity						bga;

	/**
	 * Constructing the menu already switches the activity state to the menu view, before any
	 * resource is loaded.
	 */
	public Menu() {
		MarioActivity.setState(MarioActivity.viewMenu);
	}

	@Override
	public void onLoadResources(final BaseGameActivity mBaseGameActivity) {
		// The cast requires a MarioActivity; this object is registered as the current screen
		// before any asset is loaded.
		bga = (MarioActivity) mBaseGameActivity;
		bga.setCurrentScreen(this);
		String path;
		int fontSize = 20;
		int fontTextureSize;
		// A display at most 480 pixels wide gets the small asset set: width 480 picks 480x320 with
		// a 256 font texture, width 800 picks 1280x800 with 1024.
		if (bga.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			path = "480x320";
			fontTextureSize = 256;
		} else {
			path = "1280x800";
			fontTextureSize = 1024;
		}
		// The base path is cleared while the map loads, then set to the resolution folder before
		// the images are created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		final TMXLoader mapLoad = new TMXLoader(bga.getAssets(), bga.getEngine().getTextureManager(),
				TextureOptions.BILINEAR, bga.getVertexBufferObjectManager());
		try {
			// The map is read from the asset root, for example 480x320.tmx; a load failure is only
			// printed, so screenMap gets no new map.
			screenMap = mapLoad.loadFromAsset(path + ".tmx");
		} catch (final TMXLoadException e) {
			e.printStackTrace();
		}
		// Vietnamese uses the unsuffixed images and any other language adds a 2, so newgame.png
		// becomes newgame2.png.
		String languageSuffix;
		if (MarioActivity.language == MarioActivity.VIETNAMESE)
			languageSuffix = "";
		else
			languageSuffix = "2";
		// From here images load from game/<resolution>/, for example game/480x320/newgame.png;
		// x10.png and sound.png take no language suffix.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("game/" + path + "/");
		// fontTextureSize also selects the asset branch, so 1024 here means the large set chosen by
		// the width test above.
		if (fontTextureSize == 1024) {
			// Each button image is split into 2 columns by 1 row, giving its ButtonSprite two
			// frames.
			newGameButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 486, 246, TextureOptions.BILINEAR);
			newGameButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(newGameButtonAtlas,
					bga.getAssets(), "newgame" + languageSuffix + ".png", 0, 0, 2, 1);
			newGameButtonAtlas.load();
			continueButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 408, 204, TextureOptions.BILINEAR);
			continueButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(continueButtonAtlas,
					bga.getAssets(), "continue" + languageSuffix + ".png", 0, 0, 2, 1);
			continueButtonAtlas.load();
			highScoreButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 412, 208, TextureOptions.BILINEAR);
			highScoreButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(highScoreButtonAtlas,
					bga.getAssets(), "highscore" + languageSuffix + ".png", 0, 0, 2, 1);
			highScoreButtonAtlas.load();
			// The buy image is a single 1 by 1 tile, so the button has just one frame.
			buyButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 187, 107, TextureOptions.BILINEAR);
			buyButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buyButtonAtlas,
					bga.getAssets(), "x10.png", 0, 0, 1, 1);
			buyButtonAtlas.load();
			// The sound image has two frames, which onLoadScene uses to show sound on (frame 0) or
			// off (frame 1).
			soundButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 196, 100, TextureOptions.BILINEAR);
			soundButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundButtonAtlas,
					bga.getAssets(), "sound.png", 0, 0, 2, 1);
			soundButtonAtlas.load();
			// The high score panel and the background are plain regions, not tiled; the large
			// background atlas matches the 1280x800 set.
			highscoreMenuAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 558, 550, TextureOptions.BILINEAR);
			highscoreMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(highscoreMenuAtlas,
					bga.getAssets(), "highscoremenu" + languageSuffix + ".png", 0, 0);
			highscoreMenuAtlas.load();
			backgroundAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 1280, 800, TextureOptions.BILINEAR);
			backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, bga.getAssets(),
					"background" + languageSuffix + ".jpg", 0, 0);
			backgroundAtlas.load();

		} else {
			// The small set loads the same files into atlases sized for the 480x320 images.
			newGameButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 182, 92, TextureOptions.BILINEAR);
			newGameButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(newGameButtonAtlas,
					bga.getAssets(), "newgame" + languageSuffix + ".png", 0, 0, 2, 1);
			newGameButtonAtlas.load();
			continueButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 152, 76, TextureOptions.BILINEAR);
			continueButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(continueButtonAtlas,
					bga.getAssets(), "continue" + languageSuffix + ".png", 0, 0, 2, 1);
			continueButtonAtlas.load();
			highScoreButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 156, 78, TextureOptions.BILINEAR);
			highScoreButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(highScoreButtonAtlas,
					bga.getAssets(), "highscore" + languageSuffix + ".png", 0, 0, 2, 1);
			highScoreButtonAtlas.load();
			buyButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 75, 43, TextureOptions.BILINEAR);
			buyButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buyButtonAtlas,
					bga.getAssets(), "x10.png", 0, 0, 1, 1);
			buyButtonAtlas.load();
			soundButtonAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 78, 40, TextureOptions.BILINEAR);
			soundButtonRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(soundButtonAtlas,
					bga.getAssets(), "sound.png", 0, 0, 2, 1);
			soundButtonAtlas.load();
			highscoreMenuAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 214, 213, TextureOptions.BILINEAR);
			highscoreMenuRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(highscoreMenuAtlas,
					bga.getAssets(), "highscoremenu" + languageSuffix + ".png", 0, 0);
			highscoreMenuAtlas.load();
			backgroundAtlas = new BitmapTextureAtlas(bga.getTextureManager(), 480, 320, TextureOptions.BILINEAR);
			backgroundRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backgroundAtlas, bga.getAssets(),
					"background" + languageSuffix + ".jpg", 0, 0);
			backgroundAtlas.load();
		}
		// The font file comes from the same resolution folder, for example game/1280x800/font.ttf.
		FontFactory.setAssetBasePath("game/" + path + "/");
		// The font gets a square texture of fontTextureSize. It is size 20 in both sets and
		// antialiased and white.
		final ITexture fontTexture = new BitmapTextureAtlas(bga.getTextureManager(), fontTextureSize, fontTextureSize,
				TextureOptions.BILINEAR);
		font = FontFactory.createFromAsset(bga.getFontManager(), fontTexture, bga.getAssets(), "font.ttf", fontSize,
				true, Color.WHITE);
		// The font is unloaded again in onUnloadResources, together with the seven atlases.
		font.load();

	}

	/**
	 * Builds the menu from the map loaded in onLoadResources; the argument is not used, the stored
	 * bga is used instead.
	 */
	@Override
	public Scene onLoadScene(final BaseGameActivity mBaseGameActivity) {
		final Scene scene = new Scene();
		
		// An FPSLogger is registered with the engine each time this scene is built.
		bga.getEngine().registerUpdateHandler(new FPSLogger());
		// only the first layer defines the map size
		if (screenMap.getTMXLayers().size() > 0) {
			tmxLayer = screenMap.getTMXLayers().get(0);
		}
		// Scaling from the top-left corner stretches the background over the camera; a 1280-wide
		// layer with an 800-wide camera would scale by 0.625.
		backGround = new Sprite(0, 0, backgroundRegion, bga.getVertexBufferObjectManager());
		backGround.setScaleCenter(0, 0);
		backGround.setScaleX(MarioActivity.CAMERA_WIDTH / tmxLayer.getWidth());
		backGround.setScaleY(MarioActivity.CAMERA_HEIGHT / tmxLayer.getHeight());
		scene.attachChild(backGround);
		// The same ratios are kept in RATIOX and RATIOY to map every object position and size
		// below into camera space.
		RATIOX = MarioActivity.CAMERA_WIDTH / tmxLayer.getWidth();
		RATIOY = MarioActivity.CAMERA_HEIGHT / tmxLayer.getHeight();
		// Only object groups with property menu=1 are read; each object takes the first kind it
		// matches in the order newgame, continue, sound, x10, highscore, highscoremenu, and
		// objects matching none are skipped.
		for (int u = 0; u < screenMap.getTMXObjectGroups().size(); u++) {
			final TMXObjectGroup group = screenMap.getTMXObjectGroups().get(u);
			if (group.getTMXObjectGroupProperties().containsTMXProperty("menu", "1")) {
				final ArrayList<TMXObject> objects = group.getTMXObjects();
				for (int j = 0; j < objects.size(); j++) {
					final TMXObject obj = objects.get(j);
					if (obj.getTMXObjectProperties().containsTMXProperty("newgame", "1")) {
						// Map coordinates become camera coordinates through the ratios: an object
						// at x 640 with RATIOX 0.625 lands at 400.
						ButtonSprite button = new ButtonSprite(obj.getX() * RATIOX, obj.getY() * RATIOY,
								newGameButtonRegion, bga.getVertexBufferObjectManager());
						// The button size is scaled the same way, so it keeps its share of the
						// map.
						button.setSize(button.getWidth() * RATIOX, button.getHeight() * RATIOY);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(ButtonSprite arg0, float arg1, float arg2) {
								// New game: menu textures are unloaded first, then the save is
								// reset to level 1, gate 1, score 0 and 3 lives for Vietnamese or
								// 10 otherwise.
								onUnloadResources(bga);
								SavedGame.getInstance(bga).save(1, 1, MarioActivity.language == MarioActivity.VIETNAMESE?3:10, 0);
								// The values are read back from SavedGame, so Loading and
								// GameLevel start from what was just stored.
								int level = SavedGame.getInstance(bga).getCurrentLevel();
								int gate = SavedGame.getInstance(bga).getCurrentGate();
								int life = SavedGame.getInstance(bga).getCurrentLife();
								int score = SavedGame.getInstance(bga).getCurrentScore();
								Loading load = new Loading(0, level, gate, life, score);
								load.onLoadResources(bga);
								GameLevel gamelevel = new GameLevel(0, level, gate, 0, 0, 0, "des", "1", life, score);
								// The Loading object and its scene are prepared first and passed
								// to SceneSwitcher together with the GameLevel.
								SceneSwitcher.switchScene(bga, gamelevel, load.onLoadScene(bga), load, true);
							}
						});
						// Registering the touch area lets the button receive clicks; attaching it
						// makes it drawn.
						scene.registerTouchArea(button);
						scene.attachChild(button);
					} else if (obj.getTMXObjectProperties().containsTMXProperty("continue", "1")) {
						ButtonSprite button = new ButtonSprite(obj.getX() * RATIOX, obj.getY() * RATIOY,
								continueButtonRegion, bga.getVertexBufferObjectManager());
						button.setSize(button.getWidth() * RATIOX, button.getHeight() * RATIOY);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(ButtonSprite arg0, float arg1, float arg2) {
								// Continue reads the stored progress; with no save the defaults
								// give level 1, gate 1, score 0 and 0 lives.
								int level = SavedGame.getInstance(bga).getCurrentLevel();
								int gate = SavedGame.getInstance(bga).getCurrentGate();
								int life = SavedGame.getInstance(bga).getCurrentLife();
								int score = SavedGame.getInstance(bga).getCurrentScore();
								// With lives left, the game resumes at the stored level and gate,
								// unless the gate is above 3 while bga.isActive() is false, which
								// shows dialog 4 instead.
								if(life > 0){
									if (gate > 3 && (!bga.isActive())) {
										// The dialog is posted with runOnUiThread, because Android
										// shows dialogs from the UI thread.
										bga.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												bga.showDialog(4);
											}
										});
									} else {
										// Resources are unloaded only on paths that leave the
										// menu; the dialog paths keep the menu loaded.
										onUnloadResources(bga);
										Loading load = new Loading(0, level, gate, life, score);
										load.onLoadResources(bga);
										GameLevel gamelevel = new GameLevel(0, level, gate, 0, 0, 0, "des", "1", life, score);
										SceneSwitcher.switchScene(bga, gamelevel, load.onLoadScene(bga), load, true);
									}
							
								}else{
									// With no lives left, Vietnamese shows dialog 2 and stays on
									// the menu; other languages start over as a new game.
									if(MarioActivity.language == MarioActivity.VIETNAMESE){
										bga.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												bga.showDialog(2);
											}
										});
										
									}else{
										onUnloadResources(bga);
										// Inside this branch the language is not Vietnamese, so
										// the reset stores 10 lives.
										SavedGame.getInstance(bga).save(1, 1, MarioActivity.language == MarioActivity.VIETNAMESE?3:10, 0);
										level = SavedGame.getInstance(bga).getCurrentLevel();
										gate = SavedGame.getInstance(bga).getCurrentGate();
										life = SavedGame.getInstance(bga).getCurrentLife();
										score = SavedGame.getInstance(bga).getCurrentScore();
										Loading load = new Loading(0, level, gate, life, score);
										load.onLoadResources(bga);
										GameLevel gamelevel = new GameLevel(0, level, gate, 0, 0, 0, "des", "1", life, score);
										SceneSwitcher.switchScene(bga, gamelevel, load.onLoadScene(bga), load, true);
									}
								}
							}
						});
						scene.registerTouchArea(button);
						scene.attachChild(button);
					} else if (obj.getTMXObjectProperties().containsTMXProperty("sound", "1")) {
						final ButtonSprite button = new ButtonSprite(obj.getX() * RATIOX, obj.getY() * RATIOY,
								soundButtonRegion, bga.getVertexBufferObjectManager());
						button.setSize(button.getWidth() * RATIOX, button.getHeight() * RATIOY);
						// The starting frame follows the global flag: 0 while sound is on, 1 while
						// it is off.
						button.setCurrentTileIndex(MarioActivity.isSound ? 0 : 1);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(ButtonSprite arg0, float arg1, float arg2) {
								// Each click flips the global flag and then sets the frame from
								// its new value; button is final so this listener can reach it.
								MarioActivity.isSound = !MarioActivity.isSound;
								button.setCurrentTileIndex(!MarioActivity.isSound ? 1 : 0);
							}
						});
						scene.registerTouchArea(button);
						scene.attachChild(button);
					} else if (obj.getTMXObjectProperties().containsTMXProperty("x10", "1")
							&& MarioActivity.language == MarioActivity.VIETNAMESE) {
						ButtonSprite button = new ButtonSprite(obj.getX() * RATIOX, obj.getY() * RATIOY,
								buyButtonRegion, bga.getVertexBufferObjectManager());
						button.setSize(button.getWidth() * RATIOX, button.getHeight() * RATIOY);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(ButtonSprite arg0, float arg1, float arg2) {
								// Clicking it only posts dialog 2 on the UI thread; nothing is
								// unloaded or saved.
								bga.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										bga.showDialog(2);
									}
								});

							}
						});

						scene.registerTouchArea(button);
						scene.attachChild(button);
					} else if (obj.getTMXObjectProperties().containsTMXProperty("highscore", "1")) {
						ButtonSprite button = new ButtonSprite(obj.getX() * RATIOX, obj.getY() * RATIOY,
								highScoreButtonRegion, bga.getVertexBufferObjectManager());
						button.setSize(button.getWidth() * RATIOX, button.getHeight() * RATIOY);
						button.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(ButtonSprite arg0, float arg1, float arg2) {
								// The null test covers maps with no highscoremenu object; as it
								// runs at click time, the panel may come after the button in the
								// map.
								if (highscoreMenu != null)
									highscoreMenu.setVisible(true);

							}
						});
						scene.registerTouchArea(button);
						scene.attachChild(button);
					} else if (obj.getTMXObjectProperties().containsTMXProperty("highscoremenu", "1")) {
						// The panel starts hidden, is shown by the high score button and is scaled
						// like the buttons.
						highscoreMenu = new Sprite(obj.getX() * RATIOX, obj.getY() * RATIOY, highscoreMenuRegion,
								bga.getVertexBufferObjectManager());
						highscoreMenu.setSize(highscoreMenu.getWidth() * RATIOX, highscoreMenu.getHeight() * RATIOY);
						highscoreMenu.setVisible(false);
						// Names and scores are copied as they are when the scene is built; later
						// changes show only in a newly built scene.
						highscoreInfo = new Text[HighScore.NUMBER_STORE];
						String name, score;
						for (int k = 0; k < HighScore.NUMBER_STORE; k++) {
							name = HighScore.getInstance(bga).getName(k);
							score = HighScore.getInstance(bga).getScoreString(k);
							// Rows sit at one eighth of the panel width and at (k+1)/6 of its
							// scaled height, relative to the panel: a panel 300 high puts row 0 at
							// 50 and row 1 at 100.
							highscoreInfo[k] = new Text(highscoreMenu.getWidth() / 8f, highscoreMenu.getHeight()
									* (k + 1) / 6f, font, name + " " + score, bga
									.getVertexBufferObjectManager());
							// Each Text is scaled by the same ratios as the panel.
							highscoreInfo[k].setSize(highscoreInfo[k].getWidth() * RATIOX,
									highscoreInfo[k].getHeight() * RATIOY);
							highscoreMenu.attachChild(highscoreInfo[k]);
						}
						scene.attachChild(highscoreMenu);
					}
				}
			}
		}
		// A touch that reaches the scene listener hides an open panel; returning true marks the
		// event handled.
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene arg0, TouchEvent arg1) {
				if (highscoreMenu != null && highscoreMenu.isVisible())
					highscoreMenu.setVisible(false);
				return true;
			}
		});
		return scene;
	}

	@Override
	public void onUnloadResources(final BaseGameActivity mBaseGameActivity) {
		// Unloads the seven atlases and the font from onLoadResources, so those fields must be
		// set; the click handlers call it just before leaving the menu.
		newGameButtonAtlas.unload();
		continueButtonAtlas.unload();
		highScoreButtonAtlas.unload();
		buyButtonAtlas.unload();
		soundButtonAtlas.unload();
		highscoreMenuAtlas.unload();
		backgroundAtlas.unload();
		font.unload();
	}

	/**
	 * Both Screen methods are left empty here.
	 */
	@Override
	public void setMusic() {

	}

	@Override
	public void returnToMenu() {

	}
}
