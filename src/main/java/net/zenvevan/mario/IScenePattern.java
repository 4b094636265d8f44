package net.zenvevan.mario;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Expected order: onLoadResources, then onLoadScene (which uses those resources), then
 * onUnloadResources.
 */
public interface IScenePattern {

	/**
	 * Method that is used to load resources of this concrete pattern.
	 */
	public void onLoadResources(BaseGameActivity mBaseGameActivity);

	/**
	 * Method that load the corresponding pattern scene
	 */
	public Scene onLoadScene(BaseGameActivity mBaseGameActivity);

	/**
	 * Unloads the resources loaded by this pattern.
	 */
	public void onUnloadResources(BaseGameActivity mBaseGameActivity);

}
