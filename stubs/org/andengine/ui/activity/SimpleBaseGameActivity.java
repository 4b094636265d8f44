/** Stand-in for AndEngine's SimpleBaseGameActivity: after the engine and view are made, loads the game's resources and sets the scene it creates. */
package org.andengine.ui.activity;

import android.os.Bundle;

import org.andengine.entity.scene.Scene;

public abstract class SimpleBaseGameActivity extends BaseGameActivity {
	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
	}
}
