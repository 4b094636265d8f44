/*
 * Shows an animated splash on a white scene, then fades it out and switches to the menu.
 * onLoadResource must run first, because onCreateScene reads the static region it fills. The
 * sprite plays frames 0 to 12 once. When they finish, a sequence modifier waits, fades and shrinks
 * the sprite, and its finish callback unloads the atlas, starts the menu through SceneSwitcher
 * with a WaitLoading screen, and disposes the sprite.
 */
package net.zenvevan.mario.splash;

import net.zenvevan.mario.MarioActivity;
import net.zenvevan.mario.Menu;
import net.zenvevan.mario.SceneSwitcher;
import net.zenvevan.mario.WaitLoading;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;

public final class SplashGame {
	// ===========================================================
	// Fields
	// ===========================================================
	private static BitmapTextureAtlas mSplashTextureAtlas;
	private static TiledTextureRegion mSplashRegion;

	// ===========================================================
	// Methods
	// ===========================================================
	public static final void onLoadResource(final MarioActivity mBaseGameActivity) {
		// The factory base path is static, so later asset lookups through the factory also resolve
		// under flash/ until it is set again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("flash/");
		SplashGame.mSplashTextureAtlas = new BitmapTextureAtlas(mBaseGameActivity.getEngine().getTextureManager(), 1680, 480, TextureOptions.BILINEAR);
		// Cuts the splash asset into 7 columns by 2 rows, 14 tiles, placed at the atlas origin.
		SplashGame.mSplashRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(SplashGame.mSplashTextureAtlas, mBaseGameActivity.getAssets(), "splash", 0, 0, 7, 2);
		SplashGame.mSplashTextureAtlas.load();
	}

	public static final Scene onCreateScene(final MarioActivity mBaseGameActivity) {
		final Scene scene = new Scene();
		scene.setBackground(new Background(1f, 1f, 1f));

		// Centres one tile: the region's width and height are those of a single tile, so the
		// offset is half the camera space left over.
		final AnimatedSprite splashSprite = new AnimatedSprite((MarioActivity.CAMERA_WIDTH - SplashGame.mSplashRegion.getWidth()) / 2, (MarioActivity.CAMERA_HEIGHT - SplashGame.mSplashRegion.getHeight()) / 2, SplashGame.mSplashRegion, mBaseGameActivity.getEngine().getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(final GLState pGLState, final Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on for this sprite's draw to soften colour banding.
				pGLState.enableDither();
			}
		};

		// Frames 0 to 12 get 200 ms each (2.6 s).
		final long[] frameDurations = new long[13];
		for (int i = 0; i < frameDurations.length; i++) {
			frameDurations[i] = 200;
		}
		// First frame 0, last frame 12, loop count 0: the 13 frames play once, then
		// onAnimationFinished runs.
		splashSprite.animate(frameDurations, 0, 12, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(
					final AnimatedSprite pAnimatedSprite,
					final int pInitialLoopCount) {

			}

			@Override
			public void onAnimationLoopFinished(
					final AnimatedSprite pAnimatedSprite,
					final int pRemainingLoopCount, final int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(
					final AnimatedSprite pAnimatedSprite,
					final int pOldFrameIndex, final int pNewFrameIndex) {

			}

			@Override
			public void onAnimationFinished(
					final AnimatedSprite pAnimatedSprite) {

				// Half-second delay, then alpha 1 to 0 over 1 s alongside scale 1.5 to 0.5 over
				// 0.5 s, so the splash ends about 1.5 s after its last frame.
				splashSprite.registerEntityModifier(new SequenceEntityModifier(
						new IEntityModifier.IEntityModifierListener() {
							// Bo giai phong khi Flash Loading xuat hien
							// Load scenemenu
							@Override
							public void onModifierStarted(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {

							}

							@Override
							public void onModifierFinished(
									final IModifier<IEntity> pModifier,
									final IEntity pItem) {
								SplashGame.onUnloadResource();

								WaitLoading wl= new WaitLoading();
								// wl serves both as the loader passed in and as the source of the
								// loading scene shown meanwhile.
								SceneSwitcher.switchScene(mBaseGameActivity,new Menu(),wl.onLoadScene(mBaseGameActivity),wl,true);
								// Resets, detaches and disposes the sprite once the switch has
								// started.
								splashSprite.reset();
								splashSprite.detachSelf();
								splashSprite.dispose();
								

							}
						}, new DelayModifier(.5f),
						new ParallelEntityModifier(new AlphaModifier(1f,
								1.0f, 0.0f), new ScaleModifier(0.5f, 1.5f,
										0.5f))));
			}
		});
		scene.attachChild(splashSprite);

		return scene;
	}

	/**
	 * Frees the splash textures; it is called from the fade's finish callback.
	 */
	public static final void onUnloadResource() {		
		SplashGame.mSplashTextureAtlas.unload();
	}

}
