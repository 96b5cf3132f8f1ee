/*
 * Runnable that keeps a RunnerActivity reference and whose run method does nothing.
 */
package com.mellavex.game.pigrun;

final class NoOpRunnable implements Runnable {
    final RunnerActivity activity;

    NoOpRunnable(final RunnerActivity runnerActivity) {
        this.activity = runnerActivity;
    }

    @Override
    public final void run() {
    }
}
