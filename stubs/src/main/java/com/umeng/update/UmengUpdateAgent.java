// Stand-in for the Umeng update SDK's UmengUpdateAgent: checks for no update (no network).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(final Context pContext) {
    }
}
