package com.mellavex.game.pigrun.scene;

import android.view.GestureDetector;

import org.andengine.ui.activity.BaseGameActivity;

/**
 * Posted by the ScrollList constructor: a GestureDetector needs a Looper thread, so it is made on
 * the UI thread.
 */
final class ScrollSetupRunnable implements Runnable {
	final ScrollList list;
	final BaseGameActivity activity;

	ScrollSetupRunnable(ScrollList scrollList, MenuScene3 menu, BaseGameActivity activity) {
		super();
		this.list = scrollList;
		this.activity = activity;
	}

	@Override
	public void run() {
		// The list is its own gesture listener (onDown, onScroll, onFling, onSingleTapUp).
		this.list.gestureDetector = new GestureDetector(this.activity, this.list);
	}
}
