// Stand-in for the maker's ad library's AdManager (interstitials, popups, promotion pages): it
// shows no ad and opens nothing, and only logs what was asked.
package com.mellavex.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdManager {
    private static final String TAG = "AdManager";

    private final Activity mActivity;

    public AdManager(final Activity pActivity) {
        this.mActivity = pActivity;
    }

    public void start() {
        Log.i(TAG, "start " + this.mActivity.getClass().getSimpleName());
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void release() {
        Log.i(TAG, "release");
    }

    public static void show(final Activity pActivity) {
        Log.i(TAG, "show: no ad");
    }

    public static void openPage(final Context pContext, final int pPage) {
        Log.i(TAG, "openPage " + pPage + ": nothing opened");
    }

    public static void open(final Context pContext) {
        Log.i(TAG, "open: nothing opened");
    }

    public static void refresh() {
        Log.i(TAG, "refresh");
    }
}
