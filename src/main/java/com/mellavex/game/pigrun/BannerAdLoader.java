/*
 * Runnable that builds a banner ad view, makes it the only child of the activity's ad layout
 * pinned to the bottom centre, and starts fetching an ad with a listener that only logs events. It
 * changes views, so it has to run on the activity's UI thread.
 */
package com.mellavex.game.pigrun;

import android.util.Log;
import android.widget.RelativeLayout;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;

final class BannerAdLoader implements Runnable {
    final RunnerActivity activity;

    BannerAdLoader(final RunnerActivity runnerActivity) {
        this.activity = runnerActivity;
    }

    @Override
    public final void run() {
        // The banner is 400 px wide, and the height comes from the ad.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.activity.adLayout.setLayoutParams(layoutParams);
        this.activity.adView = new AdView(this.activity, AdSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        this.activity.adView.setAdListener(new BannerAdListener(this));
        // Clearing the layout first means repeated runs leave one banner instead of stacking them.
        this.activity.adLayout.removeAllViews();
        this.activity.adLayout.addView(this.activity.adView);
        final AdRequest adRequest = new AdRequest();
        adRequest.setRefresh(60);
        adRequest.setShowCloseBtn(true);
        this.activity.adView.fetchAd(adRequest);
        Log.e("RunnerActivity", "loadAd==============================");
    }
}
