package com.mellavex.game.pigrun.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * When the timer has called back we can show the next scene.
 * 
 */
final class SplashTimerCallback implements ITimerCallback {
    final SplashScene scene;

    SplashTimerCallback(SplashScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        // The timer repeats, so it is removed on its first fire; the menu is then loaded and shown
        // only once.
        scene.unregisterUpdateHandler(pTimerHandler);
        scene.activity.loadMenuResources();
        scene.activity.showScreenOne();
    }
}
