package com.mellavex.game.pigrun;

import android.widget.RelativeLayout;

/**
 * Posted to the UI thread by onCreateScene, once adLayout has been found in the layout.
 */
final class AdInitRunnable implements Runnable {
    final RunnerActivity activity;

    AdInitRunnable(final RunnerActivity runnerActivity) {
        this.activity = runnerActivity;
    }

    @Override
    public final void run() {
        // The ad area lies over the game view at the bottom centre (ALIGN_PARENT_BOTTOM,
        // CENTER_HORIZONTAL). It stays empty until a menu asks for the banner (BannerAdLoader).
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(12);
        layoutParams.addRule(14);
        this.activity.adLayout.setLayoutParams(layoutParams);
        this.activity.adLayout.bringToFront();
    }
}
