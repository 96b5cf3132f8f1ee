package com.mellavex.game.pigrun;

import com.mellavex.ad.AdManager;

/**
 * Posted to the UI thread by showInterstitialAd; the interstitial goes through AdManager.
 */
final class InterstitialAdRunnable implements Runnable {
    final RunnerActivity activity;

    InterstitialAdRunnable(final RunnerActivity runnerActivity) {
        this.activity = runnerActivity;
    }

    @Override
    public final void run() {
        AdManager.show(this.activity);
    }
}
