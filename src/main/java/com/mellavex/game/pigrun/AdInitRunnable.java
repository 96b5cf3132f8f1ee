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
        // The ad area lies over the game view at the bottom centre. It stays empty until a menu
        // asks for the banner (BannerAdLoader).
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.activity.adLayout.setLayoutParams(layoutParams);
        this.activity.adLayout.bringToFront();
    }
}
