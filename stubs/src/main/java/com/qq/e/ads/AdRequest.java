// Stand-in for the GDT (Tencent) banner ad SDK's AdRequest: the options of a banner request.
package com.qq.e.ads;

public class AdRequest {
    private int mRefresh;
    private boolean mShowCloseBtn;

    public void setRefresh(final int pSeconds) {
        this.mRefresh = pSeconds;
    }

    public void setShowCloseBtn(final boolean pShowCloseBtn) {
        this.mShowCloseBtn = pShowCloseBtn;
    }
}
