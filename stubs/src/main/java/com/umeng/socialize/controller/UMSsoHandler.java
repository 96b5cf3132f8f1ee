// Stand-in for the Umeng share SDK's UMSsoHandler: takes a single sign-on result and does
// nothing with it (no network).
package com.umeng.socialize.controller;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(final int pRequestCode, final int pResultCode, final Intent pData) {
    }
}
