/*
 * Timer callback for LogoScene that unregisters the very handler that fired from the scene, so the
 * repeating timer runs only once.
 */
package com.mellavex.game.pigrun.scene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

/**
 * Unregisters the timer once it has fired.
 * 
 */
final class LogoTimerCallback implements ITimerCallback {
    final LogoScene scene;

    LogoTimerCallback(LogoScene scene) {
        this.scene = scene;
    }
    @Override
    public final void onTimePassed(final TimerHandler pTimerHandler) {
        scene.unregisterUpdateHandler(pTimerHandler);
    }
}
