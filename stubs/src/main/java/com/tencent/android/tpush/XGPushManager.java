// Stand-in for the Tencent XG push SDK's XGPushManager: registers for no push (no network).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(final Context pContext) {
    }
}
