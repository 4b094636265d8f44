package net.zenvevan.mario;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves the engine from one screen to another. The wait scene shows at once; the target is loaded
 * and shown on a later turn of the main looper, so callers on the UI thread, on the engine's
 * update or on a worker thread all return before the target is built.
 */
public class SceneSwitcher {

	/**
	 * Sets waitScene on the engine at once. Then, off the caller's stack, loads the target's
	 * resources and scene, sets that scene on the engine and, with unloadWaitResources, unloads the
	 * resources of waitPattern (the callers load them to build waitScene, for example Loading's
	 * figure and font). Every caller passes true.
	 */
	public static void switchScene(final BaseGameActivity activity, final IScenePattern target, final Scene waitScene,
			final IScenePattern waitPattern, final boolean unloadWaitResources) {
		activity.getEngine().setScene(waitScene);
		runAsync(new IAsyncCallback() {
			private Scene scene;

			@Override
			public void workToDo() {
				target.onLoadResources(activity);
				scene = target.onLoadScene(activity);
			}

			@Override
			public void onComplete() {
				activity.getEngine().setScene(scene);
				// The wait scene is off the engine now, so its resources can go.
				if (unloadWaitResources) {
					waitPattern.onUnloadResources(activity);
				}
			}
		});
	}

	/**
	 * Posts the work to the main looper and runs onComplete right after it, in the same turn.
	 */
	private static void runAsync(final IAsyncCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.workToDo();
				callback.onComplete();
			}
		});
	}
}
