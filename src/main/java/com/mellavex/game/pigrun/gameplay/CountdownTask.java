package com.mellavex.game.pigrun.gameplay;

/**
 * Starts the 3-2-1 countdown (on the UI thread, where the timer was made).
 */
final class CountdownTask implements Runnable {
    private final GamePlayScene scene;

    CountdownTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.countdownTimer.start();
    }
}
