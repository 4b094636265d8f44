/*
 * Builds a scene holding only a black rectangle the size of the camera; it loads and frees
 * nothing.
 */
package net.zenvevan.mario;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

public class WaitLoading implements IScenePattern {
	public WaitLoading() {
	}

	/**
	 * Nothing is loaded, so onLoadScene can run without this call first.
	 */
	@Override
	public void onLoadResources(final BaseGameActivity mBaseGameActivity) {
	}

	@Override
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity) {
		final Scene scene = new Scene();
		// The rectangle starts at the origin and spans CAMERA_WIDTH by CAMERA_HEIGHT, covering the
		// whole view.
		Rectangle r = new Rectangle(0, 0, MarioActivity.CAMERA_WIDTH, MarioActivity.CAMERA_HEIGHT, mBaseGameActivity
				.getVertexBufferObjectManager());
		r.setColor(Color.BLACK);
		scene.attachChild(r);
		return scene;
	}

	@Override
	public void onUnloadResources(final BaseGameActivity mBaseGameActivity) {
		
	}
}
