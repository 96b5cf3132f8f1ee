// Plain stand-in for AndEngine's org.andengine.engine.handler.IUpdateHandler: called once per engine update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
