/*
 * Banner ad callback that writes each event it receives (click, exposure, ad received, banner
 * closed and no ad) as one info line to the Android log under the tag "admsg:".
 */
package com.mellavex.game.pigrun;

import android.util.Log;

import com.qq.e.ads.AdListener;

final class BannerAdListener implements AdListener {
    final BannerAdLoader loader;

    BannerAdListener(final BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onAdClicked() {
        Log.i("admsg:", "Banner AD Clicked");
    }

    @Override
    public final void onAdExposure() {
        Log.i("admsg:", "Banner AD Exposured");
    }

    @Override
    public final void onAdReceiv() {
        Log.i("admsg:", "Banner AD Ready to show");
    }

    @Override
    public final void onBannerClosed() {
        Log.i("admsg:", "Banner AD Closed");
    }

    /**
     * A failed load is only logged; nothing here retries or hides the banner.
     */
    @Override
    public final void onNoAd() {
        Log.i("admsg:", "Banner AD LoadFail");
    }
}
