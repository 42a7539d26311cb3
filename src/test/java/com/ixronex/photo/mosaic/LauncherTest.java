/*
 * Checks that the launcher's start and settings buttons start the mosaic screen and the settings
 * screen. Each getNextStartedActivity call takes the next intent off the shadow's queue, so the
 * second read sees only the settings intent.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void buttonsOpenTheMosaicAndSettingsScreens() {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		launcher.findViewById(R.id.start).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MosiacActivity.class.getName(), started.getComponent().getClassName());
		launcher.findViewById(R.id.settings).performClick();
		started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
	}
}
