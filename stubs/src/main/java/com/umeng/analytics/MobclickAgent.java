// Stand-in for the Umeng analytics SDK's MobclickAgent: reports nothing (no network).
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(final Context pContext, final String pEventId) {
    }

    public static void onPause(final Context pContext) {
    }

    public static void onResume(final Context pContext) {
    }
}
