// Plain stand-in for AndEngine's org.andengine.engine.handler.UpdateHandlerList: handlers may unregister
// themselves (or others) while the list runs.
package org.andengine.engine.handler;

import java.util.ArrayList;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> implements IUpdateHandler {
	private static final long serialVersionUID = 1L;

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final IUpdateHandler[] handlers = this.toArray(new IUpdateHandler[this.size()]);
		for (final IUpdateHandler handler : handlers) {
			if (this.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		for (final IUpdateHandler handler : this.toArray(new IUpdateHandler[this.size()])) {
			handler.reset();
		}
	}
}
