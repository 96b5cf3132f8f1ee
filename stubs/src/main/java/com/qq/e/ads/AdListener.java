// Stand-in for the GDT (Tencent) banner ad SDK's AdListener: the banner's callbacks.
package com.qq.e.ads;

public interface AdListener {
    void onAdClicked();

    void onAdExposure();

    void onAdReceiv();

    void onBannerClosed();

    void onNoAd();
}
