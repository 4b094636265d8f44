/** Stand-in for AndEngine's RenderSurfaceView: a plain view (nothing is rendered) whose touches go to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		this.setOnTouchListener(pEngine);
	}

	/** Told of the GL surface in AndEngine; there is none here, so it is told nothing. */
	public interface IRendererListener {
	}
}
