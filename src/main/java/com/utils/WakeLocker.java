/*
 * Holds at most one screen wake lock in a static field. acquire swaps in a new lock, and release
 * frees and clears it, so release can be called again safely.
 */
package com.utils;

import android.content.Context;
import android.os.PowerManager;

public class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	/**
	 * Keep the screen on, letting go of a lock already held
	 */
	public static void acquire(Context context) {
		release();
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mosaic:creating");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}
}
