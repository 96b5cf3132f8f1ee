// Stand-in for the Tencent MTA statistics SDK's StatService: reports nothing (no network).
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void trackCustomEvent(final Context pContext, final String pEventId, final String... pArgs) {
    }
}
