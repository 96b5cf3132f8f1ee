/*
 * Runnable whose run copies the static RunnerActivity.launchFlag into a local and has no other
 * effect.
 */
package com.mellavex.game.pigrun;

final class FlagReadRunnable implements Runnable {
    final RunnerActivity activity;

    FlagReadRunnable(final RunnerActivity runnerActivity) {
        this.activity = runnerActivity;
    }

    @Override
    public final void run() {
        final boolean touchFlag = RunnerActivity.launchFlag;
    }
}
