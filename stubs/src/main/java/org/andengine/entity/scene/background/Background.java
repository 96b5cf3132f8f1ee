// Plain stand-in for AndEngine's org.andengine.entity.scene.background.Background: a clear colour (not drawn).
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
