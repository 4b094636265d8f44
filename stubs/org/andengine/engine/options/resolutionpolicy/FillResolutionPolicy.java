/** Stand-in for AndEngine's FillResolutionPolicy: the surface fills its view, so touches map from the view's size straight to the camera's. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
