/*
 * Covers small helpers: MathUtils.random bounds, WakeLocker holding at most one lock, and
 * LayoutUtils scaling widths to the window.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import com.jpm.utils.MathUtils;
import com.utils.WakeLocker;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void randomIncludesBothEnds() {
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < 200; i++) {
			// With min 3 and max 4, nextInt(2) yields 0 or 1, so 200 draws all but surely hit both
			// 3 and 4.
			seen.add(MathUtils.random(3, 4));
		}
		assertEquals(Set.of(3, 4), seen);
	}

	@Test
	public void wakeLockerHoldsOneLockUntilReleased() {
		WakeLocker.acquire(RuntimeEnvironment.getApplication());
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		// A second acquire releases the first lock and holds a new one. The final release on an
		// unheld lock must not throw.
		WakeLocker.acquire(RuntimeEnvironment.getApplication());
		PowerManager.WakeLock second = ShadowPowerManager.getLatestWakeLock();
		assertFalse(first.isHeld());
		assertTrue(second.isHeld());
		WakeLocker.release();
		assertFalse(second.isHeld());
		WakeLocker.release();
	}

	@Test
	public void propWidthScalesFrom720PixelDesign() {
		LayoutUtils.setContext(RuntimeEnvironment.getApplication());
		// Widths are scaled from a 720-pixel design: 720 maps to the window width and 180 to a
		// quarter of it.
		assertEquals(LayoutUtils.getWindowWidth(), LayoutUtils.getPropWidth(720), 0.01f);
		assertEquals(LayoutUtils.getWindowWidth() / 4f, LayoutUtils.getPropWidth(180), 0.01f);
	}
}
