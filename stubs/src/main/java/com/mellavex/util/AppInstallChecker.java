// Stand-in for the maker's shared AppInstallChecker: whether an app is installed, asked of the
// PackageManager.
package com.mellavex.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isAppInstalled(final Context pContext, final String pPackageName) {
        try {
            pContext.getPackageManager().getPackageInfo(pPackageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
