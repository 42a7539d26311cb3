package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.ListView;

import com.ixronex.photo.mosaic.stubs.MediaStoreStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The mosaic screen as the app opens it, with the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class MosaicScreens {
	MosiacActivity activity;

	@Before
	public void openMosaicScreen() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The public directory is the storage root, so gallery("DCIM") is the same folder as the
		// public DCIM.
		ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
		// FileProvider keeps the storage roots of an earlier test's device
		ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		launcher.findViewById(R.id.start).performClick();
		// Started with the launcher's own intent, so it gets the extras the app gives it.
		activity = Robolectric.buildActivity(MosiacActivity.class,
				shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	/** A PNG whose left and right halves have the given colours. */
	static File picture(File dir, String name, int left, int right) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 40; y++) {
				// Left colour for x 0 to 19, right colour for x 20 to 39.
				bitmap.setPixel(x, y, x < 20 ? left : right);
			}
		}
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the colours read back exactly.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static File gallery(String folder) {
		return new File(Environment.getExternalStorageDirectory(), folder);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the activity the app started for a result, as the device would. */
	void answer(Activity from, int requestCode, int resultCode, Intent data) {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// Fails when the app started something else or in another order.
		assertEquals(requestCode, started.requestCode);
		shadowOf(from).receiveResult(started.intent, resultCode, data);
	}

	/** Plus, Gallery: the picker answers with the photo, then uCrop answers. */
	void pickPhoto(Uri photo) {
		activity.findViewById(R.id.plus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galarybtn).performClick();
		answer(activity, 11, Activity.RESULT_OK, new Intent().setData(photo));
		// 69 is uCrop's REQUEST_CROP.
		answer(activity, 69, Activity.RESULT_OK, new Intent());
	}

	Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** From the picture choice to the style screen with all of the gallery. */
	void useAllOfGallery() {
		activity.findViewById(R.id.allgalleryImage).performClick();
		// Lets posted work finish so the style screen is shown.
		idle();
	}

	/** Low quality, large tiles; Stylize, the first style, Create. */
	void create() {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("imageSize", 0).putInt("tileSize", 100).commit();
		activity.findViewById(R.id.stylizeButton).performClick();
		ListView styles = (ListView) activity.findViewById(R.id.categoryListView);
		styles.performItemClick(styles.getAdapter().getView(0, null, styles), 0, 0);
		activity.findViewById(R.id.createButton).performClick();
	}

	/** Creating a mosaic of a red and blue photo with green tiles; its frames are queued. */
	void startMosaic() throws IOException {
		// Kept in the cache folder, not the gallery, so the photo is never one of the tiles; a.png
		// is the only, green, tile.
		File photo = picture(activity.getCacheDir(), "photo.png", Color.RED, Color.BLUE);
		picture(gallery("DCIM"), "a.png", Color.GREEN, Color.GREEN);
		pickPhoto(Uri.fromFile(photo));
		useAllOfGallery();
		// No idle here, so the frames stay queued for the caller.
		create();
	}

	/** The finished mosaic, on the save screen. */
	void createMosaic() throws IOException {
		startMosaic();
		// Runs the queued frames until the mosaic is done.
		idle();
	}
}
