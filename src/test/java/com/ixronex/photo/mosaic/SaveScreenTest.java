/*
 * Checks the save screen reached after a finished mosaic, which the @Before step creates for every
 * test. Saving writes one JPEG to the Mosaic gallery folder only once, and it falls back to
 * app-private storage when external storage is removed. A failed save must not count as saved.
 * Back offers to save before leaving, and share, rate and more-apps start the expected intents.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.belremex.SaveImage;
import com.solromex.ImageSelectionFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SaveScreenTest extends MosaicScreens {

	@Before
	public void createTheMosaic() throws Exception {
		createMosaic();
	}

	/**
	 * File.listFiles gives null when the folder doesn't exist, which the tests use to show that
	 * nothing was written.
	 */
	private File[] saved(String folder) {
		return gallery(folder).listFiles();
	}

	@Test
	public void saveWritesJpegOnce() {
		activity.findViewById(R.id.saveButton).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		File[] files = saved("Mosaic");
		assertEquals(1, files.length);
		assertTrue(files[0].getName().endsWith(".jpg"));
		assertEquals("image/jpeg", decodedType(files[0]));
		// A second save of the same mosaic only toasts and writes no second file.
		activity.findViewById(R.id.saveButton).performClick();
		assertEquals("Image is already saved", ShadowToast.getTextOfLatestToast());
		assertEquals(1, saved("Mosaic").length);
	}

	@Test
	public void saveFailureIsNotShownAsSaved() throws Exception {
		// A plain file named Mosaic sits where the folder would go, so the save fails and
		// isPhotoSaved must stay false.
		gallery("Mosaic").createNewFile();
		activity.findViewById(R.id.saveButton).performClick();
		assertFalse(activity.isPhotoSaved);
	}

	@Test
	public void saveWithoutExternalStorageWritesInAppStorage() {
		// With storage reported removed, the picture goes to the app's private Mosaic directory
		// and the gallery folder is never created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.saveButton).performClick();
		assertEquals(1, activity.getDir("Mosaic", Context.MODE_PRIVATE).list().length);
		assertNull(saved("Mosaic"));
	}

	private static String decodedType(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the header, so outMimeType reports the real encoding
		// without decoding pixels, which the file name alone wouldn't prove.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		return options.outMimeType;
	}

	@Test
	public void backFromUnsavedMosaicAsksToSave() {
		activity.onBackPressed();
		// Yes on the leave dialog saves one file, then goes back to the picture choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes_button).performClick();
		idle();
		assertEquals(1, saved("mosaic").length);
		assertTrue(screen() instanceof ImageSelectionFragment);
	}

	@Test
	public void backAndNoLeavesWithoutSaving() {
		activity.onBackPressed();
		// No leaves without writing, so the folder doesn't exist.
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_no_button).performClick();
		idle();
		assertNull(saved("mosaic"));
		assertTrue(screen() instanceof ImageSelectionFragment);
	}

	private GridView shareScreen() {
		activity.findViewById(R.id.sharecircleBtn).performClick();
		idle();
		return (GridView) activity.findViewById(R.id.gridview_save);
	}

	private void click(GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
	}

	@Test
	public void shareOtherSendsThroughChooser() {
		GridView grid = shareScreen();
		// With no sharing app installed, the grid holds a single entry. It opens a chooser
		// wrapping a SEND intent whose stream is SaveImage.imagePath, and that file must exist by
		// then.
		assertEquals(1, grid.getCount());
		click(grid, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(new File(SaveImage.imagePath), new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
		assertTrue(new File(SaveImage.imagePath).exists());
	}

	@Test
	public void shareToInstalledApp() throws Exception {
		ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.Composer");
		// Registers an app that accepts image SEND intents. It appears at position 0, ahead of the
		// chooser entry, and is targeted directly by component with the same file Uri.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, filter);
		GridView grid = shareScreen();
		assertEquals(2, grid.getCount());
		click(grid, 0);
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(twitter, send.getComponent());
		assertEquals(Uri.fromFile(new File(SaveImage.imagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void rateAndMoreAppsOpenTheStore() {
		activity.findViewById(R.id.ratecircleBtn).performClick();
		// Rate opens the store page for the app's own package, and more apps opens some market
		// Uri.
		assertEquals(Uri.parse("market://details?id=com.ixronex.photo.mosaic"), shadowOf(activity).getNextStartedActivity().getData());
		activity.findViewById(R.id.morecirlcebtn).performClick();
		assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
	}
}
