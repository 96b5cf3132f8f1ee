// Stand-in for the Tencent MTA statistics SDK's event reporter (its class named g): reports
// nothing (no network).
package com.tencent.stat;

import android.content.Context;

public class g {
    public static void a(final Context pContext, final String pEventId, final String pValue) {
    }
}
