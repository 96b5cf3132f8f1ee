// Plain stand-in for AndEngine's org.andengine.util.debug.Debug: logs through android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

/**
 * Logs always, whereas AndEngine's Debug can be silenced by its debug level.
 */
public final class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final String pMessage) {
		Log.e(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, String.valueOf(pThrowable), pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(TAG, pMessage, pThrowable);
	}
}
