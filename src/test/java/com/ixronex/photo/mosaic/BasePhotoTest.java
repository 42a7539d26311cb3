/*
 * Drives photo picking on the mosaic screen: the plus button opens a dialog with gallery and
 * camera buttons. A picked or captured photo goes through a uCrop request before it is shown. The
 * camera path needs the storage permission, an installed camera activity and an existing
 * DCIM/Camera folder, and it hands the camera a FileProvider Uri. The tests rely on the shared
 * helpers picture, gallery, answer and idle, and each answer must match the request code the app
 * actually started.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BasePhotoTest extends MosaicScreens {
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Samples one pixel of the bitmap being shown. The tests make the final picture one colour in
	 * both halves so that any crop yields that colour. A shown photo must also set isPhotoSelected
	 * and hide the select button.
	 */
	private void assertPhotoShown(int color) {
		assertEquals(color, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getPixel(30, 20));
		assertTrue(activity.isPhotoSelected);
		assertEquals(View.INVISIBLE, activity.selectedImageButton.getVisibility());
	}

	@Test
	public void galleryPhotoIsCroppedAndShown() throws Exception {
		File photo = picture(gallery("DCIM"), "photo.png", Color.RED, Color.BLUE);
		activity.findViewById(R.id.plus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galarybtn).performClick();
		// The gallery answers with a media store content Uri. The crop input must be the file
		// behind that Uri, which is resolved through the provider registered for
		// MediaStore.AUTHORITY to photo.png.
		answer(activity, 11, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
		Intent crop = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(photo), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
		// The same file is rewritten in green before the crop answers, so a green pixel shows the
		// photo was read after cropping and not kept from before.
		picture(gallery("DCIM"), "photo.png", Color.GREEN, Color.GREEN);
		answer(activity, UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
		assertPhotoShown(Color.GREEN);
	}

	/** A camera app, as a device has it; Plus, Camera. */
	private void openCamera() {
		// Registers an activity whose filter takes ACTION_IMAGE_CAPTURE with the default category,
		// so the capture intent resolves to it. Implicit intents only match filters that declare
		// CATEGORY_DEFAULT.
		ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, filter);
		activity.findViewById(R.id.plus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.camerabtn).performClick();
	}

	@Test
	public void cameraPhotoIsCroppedAndShown() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		gallery("DCIM/Camera").mkdirs();
		openCamera();
		Intent capture = shadowOf(activity).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The output is a content Uri under the app's FileProvider authority, not a file Uri.
		assertEquals("com.ixronex.photo.mosaic.provider", output.getAuthority());
		File shot = gallery("DCIM/Camera").listFiles()[0];
		// Fills the file the app created with a green picture, as a camera would. The capture is
		// then answered under request code 12 with no data.
		picture(shot.getParentFile(), shot.getName(), Color.GREEN, Color.GREEN);
		answer(activity, 12, Activity.RESULT_OK, null);
		answer(activity, UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
		assertPhotoShown(Color.GREEN);
	}

	@Test
	public void cameraRationaleAllowAsksThenStartsCamera() {
		// With the rationale flag set, the camera button first shows an explanation dialog. Its
		// positive button leads to the permission request, and a granted result then starts the
		// capture.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
		gallery("DCIM/Camera").mkdirs();
		openCamera();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		activity.onRequestPermissionsResult(0, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE,
				shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void cancelledOrFailedPicksSelectNoPhoto() {
		activity.findViewById(R.id.plus).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galarybtn).performClick();
		answer(activity, 11, Activity.RESULT_CANCELED, null);
		shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		openCamera();
		// no DCIM/Camera to hold the shot: the camera isn't started
		assertNotEquals(12, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
		gallery("DCIM/Camera").mkdirs();
		openCamera();
		// A cancelled capture must leave no photo selected and the select button visible; idle
		// runs any main-looper work the result posted.
		answer(activity, 12, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(activity.isPhotoSelected);
		assertEquals(View.VISIBLE, activity.selectedImageButton.getVisibility());
	}
}
