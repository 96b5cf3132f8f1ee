package com.mellavex.game.pigrun.gameplay;

import android.os.CountDownTimer;

/**
 * The 3-2-1 before play goes on after a resume: a tick a second shows the seconds left on the
 * scene's countdown text; at the end the text goes away and the game is no longer paused.
 */
final class CountdownTimer extends CountDownTimer {
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;
    private final GamePlayScene scene;

    CountdownTimer(final GamePlayScene scene) {
        super(COUNTDOWN_MILLIS, TICK_MILLIS);
        this.scene = scene;
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        scene.countdownText.setText(String.valueOf(Math.round(millisUntilFinished / 1000.0f)));
    }

    @Override
    public void onFinish() {
        scene.countdownText.setVisible(false);
        GamePlayScene.paused = false;
    }
}
