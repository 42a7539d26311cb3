/*
 * Opens the settings screen the way the launcher does and checks that each control writes the
 * default shared preferences and updates its label. The tile seek bar stores tileSize, the quality
 * dialog stores imageSize and closes, help shows the help_text resource, feedback starts a mailto
 * intent, and close finishes the activity.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private SettingActivity settings;
	private SharedPreferences pref;

	@Before
	public void openSettingsFromLauncher() {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		launcher.findViewById(R.id.settings).performClick();
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		pref = PreferenceManager.getDefaultSharedPreferences(settings);
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	@Test
	public void tileBarStoresTileSizeAndShowsPercentage() {
		// The default shows 24%. The label isn't the raw progress: progress 40 is stored as 40 but
		// shown as 43%.
		assertEquals("24%", text(R.id.precent));
		((SeekBar) settings.findViewById(R.id.tileSeekbar)).setProgress(40);
		assertEquals(40, pref.getInt("tileSize", -1));
		assertEquals("43%", text(R.id.precent));
	}

	@Test
	public void qualityDialogStoresImageSizeAndShowsItsName() {
		// High is the default name; radio1 stores imageSize 0 and shows Low.
		assertEquals("High", text(R.id.imagesize));
		settings.findViewById(R.id.Quality).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.radio1).performClick();
		assertEquals(0, pref.getInt("imageSize", -1));
		assertEquals("Low", text(R.id.imagesize));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void helpShowsTheHelpText() {
		settings.findViewById(R.id.helpLay).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		// Compares against the help_text resource, not a literal, so the wording can change
		// freely.
		assertEquals(settings.getString(R.string.help_text), shadowOf(help).getMessage().toString());
	}

	@Test
	public void feedbackSendsMail() {
		settings.findViewById(R.id.feedbackLay).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
	}

	@Test
	public void closeFinishes() {
		settings.findViewById(R.id.close).performClick();
		// Close finishes the activity and nothing more.
		assertTrue(settings.isFinishing());
	}
}
