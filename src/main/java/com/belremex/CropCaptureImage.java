/*
 * Asks the system crop screen for a square crop of a picture, written to a new temp file. The
 * file's path stays in a static field so it can be read once the crop returns under request code
 * PIC_CROP.
 */
package com.belremex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class CropCaptureImage {
	public static final int PIC_CROP = 2;
	public static String cropFilePath;

	/**
	 * Crop the picture square with the system's crop screen into cropFilePath
	 */
	public static void performCrop(Activity activity, Uri picUri) {
		// The path is set before the intent goes out, and each call replaces it.
		cropFilePath = SaveImage.getFilePath(activity, "crop", "jpg", "temp");
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(picUri, "image/*");
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropFilePath)));
		activity.startActivityForResult(cropIntent, PIC_CROP);
	}
}
