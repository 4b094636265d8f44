/** Stand-in for AndEngine's Engine: between start() and stop() a handler on the main looper runs a frame every 1/60 s, timed by SystemClock (so the looper's clock plays the game). */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A frame runs the engine's update handlers, the scene, and the camera with its HUD. Touches on the
 * surface view are mapped to the camera and offered to the HUD, then to the scene.
 */
public class Engine implements View.OnTouchListener {
	private static final long FRAME_MILLISECONDS = 1000 / 60;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final float seconds;
			synchronized (Engine.this) {
				final long now = SystemClock.uptimeMillis();
				seconds = (now - Engine.this.mLastTick) / 1000f;
				Engine.this.mLastTick = now;
			}
			Engine.this.onUpdate(seconds);
			synchronized (Engine.this) {
				// A stop and start during the frame may have posted the next one already.
				if (Engine.this.mRunning && !Engine.this.mHandler.hasCallbacks(this)) {
					Engine.this.mHandler.postDelayed(this, FRAME_MILLISECONDS);
				}
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	/** May be called from any thread; a second start while running changes nothing. */
	public synchronized void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastTick = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, FRAME_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public synchronized boolean isRunning() {
		return this.mRunning;
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : this.mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	/**
	 * Down and up (of the first or a further pointer) go for the pointer that acted; move and cancel
	 * for every pointer.
	 */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		float viewWidth = pView.getWidth();
		float viewHeight = pView.getHeight();
		if (viewWidth == 0 || viewHeight == 0) {
			final DisplayMetrics metrics = pView.getResources().getDisplayMetrics();
			viewWidth = metrics.widthPixels;
			viewHeight = metrics.heightPixels;
		}
		switch (pMotionEvent.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, viewWidth, viewHeight);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.onTouchPointer(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, viewWidth, viewHeight);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				this.onTouchPointer(pMotionEvent, i, TouchEvent.ACTION_MOVE, viewWidth, viewHeight);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				this.onTouchPointer(pMotionEvent, i, TouchEvent.ACTION_CANCEL, viewWidth, viewHeight);
			}
			break;
		}
		return true;
	}

	private void onTouchPointer(final MotionEvent pMotionEvent, final int pIndex, final int pAction,
			final float pViewWidth, final float pViewHeight) {
		final float x = pMotionEvent.getX(pIndex) * this.mCamera.getWidth() / pViewWidth;
		final float y = pMotionEvent.getY(pIndex) * this.mCamera.getHeight() / pViewHeight;
		if (this.mCamera.getHUD() != null
				&& this.mCamera.getHUD().onSceneTouchEvent(new TouchEvent(x, y, pAction))) {
			return;
		}
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(x + this.mCamera.getXMin(), y + this.mCamera.getYMin(),
					pAction));
		}
	}
}
