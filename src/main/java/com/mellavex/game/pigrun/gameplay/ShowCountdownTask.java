package com.mellavex.game.pigrun.gameplay;

/**
 * Makes the scene's countdown timer. It runs on the UI thread because a CountDownTimer posts its
 * ticks to the looper of the thread that makes it.
 */
final class ShowCountdownTask implements Runnable {
    private final GamePlayScene scene;

    ShowCountdownTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.countdownTimer = new CountdownTimer(scene);
    }
}
