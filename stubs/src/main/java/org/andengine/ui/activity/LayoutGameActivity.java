// Plain stand-in for AndEngine's org.andengine.ui.activity.LayoutGameActivity: the content view is the layout
// resource named "main", whose view "renderSurfaceView" is the engine's surface (both looked up by name).
package org.andengine.ui.activity;

import org.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	protected int getLayoutID() {
		return this.getResources().getIdentifier("main", "layout", this.getPackageName());
	}

	protected int getRenderSurfaceViewID() {
		return this.getResources().getIdentifier("renderSurfaceView", "id", this.getPackageName());
	}

	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		this.mRenderSurfaceView = (RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID());
		this.mRenderSurfaceView.setRenderer(this.mEngine);
	}
}
