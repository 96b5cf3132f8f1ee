// Stand-in for the GDT (Tencent) banner ad SDK's AdView: an empty Android View that shows no ad.
// There is no ad network here, so fetchAd tells the listener onNoAd.
package com.qq.e.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private final AdSize mAdSize;
    private final String mAppId;
    private final String mPosId;
    private AdListener mAdListener;

    public AdView(final Activity pActivity, final AdSize pAdSize, final String pAppId, final String pPosId) {
        super(pActivity);
        this.mAdSize = pAdSize;
        this.mAppId = pAppId;
        this.mPosId = pPosId;
    }

    public void setAdListener(final AdListener pAdListener) {
        this.mAdListener = pAdListener;
    }

    public void fetchAd(final AdRequest pAdRequest) {
        Log.i("AdView", "fetchAd " + this.mAdSize + " app " + this.mAppId + " pos " + this.mPosId + ": no ad network");
        if (this.mAdListener != null) {
            this.mAdListener.onNoAd();
        }
    }
}
