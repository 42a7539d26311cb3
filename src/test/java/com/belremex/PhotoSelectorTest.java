/*
 * Robolectric tests showing that result gives a path only for a known request code answered with
 * RESULT_OK.
 */
package com.belremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void galleryAnswerGivesPathOnlyWhenOk() {
		Intent picked = new Intent().setData(Uri.parse("file:///sdcard/DCIM/a.jpg"));
		assertEquals("/sdcard/DCIM/a.jpg", PhotoSelector.result(activity, 11, Activity.RESULT_OK, picked));
		assertNull(PhotoSelector.result(activity, 11, Activity.RESULT_CANCELED, picked));
		// 30 is neither the gallery code 11 nor the camera code 13, so even an OK answer gives
		// null.
		assertNull(PhotoSelector.result(activity, 30, Activity.RESULT_OK, picked));
	}

	@Test
	public void cameraAnswerAfterRestartGivesItsFile() {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// The camera answer carries no intent; the expected path is rebuilt from the DCIM
		// directory, just as it would be after a restart.
		assertEquals(new File(dcim, "mosaic_camera.jpg").getAbsolutePath(),
				PhotoSelector.result(activity, 13, Activity.RESULT_OK, null));
	}
}
