/*
 * Starts the system gallery picker or the camera for a result and turns the answer into a file
 * path. The calling activity must pass its onActivityResult arguments to result, which recognises
 * the two request codes below. The camera is told to write to one fixed DCIM file, so its path is
 * rebuilt on demand rather than kept in memory.
 */
package com.belremex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PhotoSelector {
	public static final int GALLERY_REQUEST = 11;
	public static final int CAMERA_REQUEST = 13;

	public static void openGallary(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, GALLERY_REQUEST);
	}

	public static void openCamera(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile()));
		activity.startActivityForResult(intent, CAMERA_REQUEST);
	}

	/**
	 * Where the camera writes its picture; the same after the app is restarted
	 */
	static File cameraFile() {
		return new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM), "mosaic_camera.jpg");
	}

	/**
	 * Path of the picture a gallery or camera request answered with, else null
	 */
	public static String result(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return null;
		}
		// The camera answer needs no data intent: cameraFile recomputes the path, so it still
		// works after the activity was recreated.
		if (requestCode == CAMERA_REQUEST) {
			return cameraFile().getAbsolutePath();
		}
		if (requestCode != GALLERY_REQUEST || data == null || data.getData() == null) {
			return null;
		}
		Uri uri = data.getData();
		// A file Uri already carries its path; any other Uri, such as a content Uri, is looked up
		// through the media store's DATA column, which gives null when there is no cursor or no
		// row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
