package com.mellavex.game.pigrun.gameplay;

/**
 * The UI-thread side of pausing: a countdown still running is stopped and hidden, and the
 * background stops scrolling.
 */
final class PauseTask implements Runnable {
    private final GamePlayScene scene;

    PauseTask(final GamePlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        if (scene.countdownTimer != null) {
            scene.countdownTimer.cancel();
        }
        scene.countdownText.setVisible(false);
        scene.pauseBackground();
    }
}
