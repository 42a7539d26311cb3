/*
 * Writes bitmaps to a folder that sits on external storage when it is mounted writable, or
 * otherwise in an app-private directory from Context.getDir, and deletes or shares such files.
 * getFilePath picks the root, creates the folder and appends the name and extension, and the
 * writer and getDirectory use it or repeat its root choice. The public save methods only add a
 * leading separator, and for gallery saves a timestamp, before delegating to SaveImageFile. Files
 * saved outside a folder named "temp" are handed to the media scanner. The absolute path of the
 * last saved file stays in the static imagePath.
 */
package com.belremex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImage {
	String dirName;
	String saveFilePath;
	/**
	 * Set by each successful SaveImageFile call, so every save overwrites it.
	 */
	public static String imagePath;
	static String timeStamp;

	/**
	 * Save Bitmap image in device
	 */
	public static void SaveImageFile(Context context, Bitmap bitmapimg,
                                     String FileName, String dirName, String saveFileExtension,
                                     CompressFormat fileFormat, int quality, boolean isReycle) throws IOException {
		// Any failure, such as a null bitmap, is rethrown as IOException, so the recycle at the
		// end runs only after a write succeeds.
		try {
			// file is stored in the dirName folder
			File f = new File(getFilePath(context, FileName,
					saveFileExtension, dirName));
			// The old file is removed first, so the new bytes replace it entirely.
			if (f.exists()) {
				f.delete();
			}
			// Write file
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The whole image is encoded into memory before the file is opened.
			bitmapimg.compress(fileFormat, quality, bytes);

			// Write the bytes in file
			try (FileOutputStream fo = new FileOutputStream(getFilePath(context,
					FileName, saveFileExtension, dirName))) {
				fo.write(bytes.toByteArray());
			}
			// The exact name "temp" keeps the file out of the media scanner; a null dirName throws
			// here and leaves as IOException.
			if (!dirName.equals("temp")) {
				// Scan file in device
				galleryIntent(new File(getFilePath(context, FileName,
						saveFileExtension, dirName)), context);

			} else {// DONT SHOW THIS FILE IN GALLERY
				imagePath = getFilePath(context, FileName, saveFileExtension,
						dirName);
			}
			// In both branches imagePath ends up as f's absolute path.
			imagePath = f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException(e);
		}

		// With isReycle set, the caller must not use the bitmap after this returns.
		if (isReycle)
			bitmapimg.recycle();
	}

	/**
	 * Save Bitmap image in device
	 */
	public static void saveInGalleryImage(Context context, Bitmap bitmapimg,
                                          String FileName, String dirName, String saveFileExtension,
                                          CompressFormat fileFormat, int quality, boolean isReycle) throws IOException {
		// The name becomes FileName_yyyyMMdd_HHmmss, so two saves within the same second write the
		// same file and the later one replaces the earlier.
		timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// getFilePath also inserts "/", giving a double slash that java.io.File collapses when the
		// path is used.
		SaveImageFile(context, bitmapimg, File.separator + FileName + "_"
				+ timeStamp, dirName, saveFileExtension, fileFormat, quality,
				isReycle);
	}

	/**
	 * Ask the media scanner to index the file so it shows up in the gallery
	 */
	private static void galleryIntent(File mFileTemp, Context context) {
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// A file: URI is built from the path for the scanner broadcast.
		Uri contentUri = Uri.fromFile(mFileTemp);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Save Bitmap image in device
	 */
	public static void saveTemporaryImage(Context context, Bitmap bitmapimg,
                                          String FileName, String dirName, String saveFileExtension,
                                          CompressFormat fileFormat, int quality, boolean isReycle)
			throws IOException {
		// No timestamp is added, so repeated saves with the same name overwrite one file.
		SaveImageFile(context, bitmapimg, File.separator + FileName, dirName,
				saveFileExtension, fileFormat, quality, isReycle);
	}

	/**
	 * Save Bitmap image in device
	 */
	public static void saveTemporaryImage1(Context context, Bitmap bitmapimg,
                                           String FileName, String dirName, String saveFileExtension,
                                           CompressFormat fileFormat, int quality, boolean isReycle)
			throws IOException {
		// Behaves exactly like saveTemporaryImage.
		SaveImageFile(context, bitmapimg, File.separator + FileName, dirName,
				saveFileExtension, fileFormat, quality, isReycle);
	}


	public static boolean isExternalStorageAvailable() {

		// Only MEDIA_MOUNTED counts. A read-only mount returns false, so callers fall back to
		// private storage.
		String extStorageState = Environment.getExternalStorageState();

		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;

		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			// we can write to an external SDCard that is mounted on the
			// Device.
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			// we can read from an external SDCard that is
			// mounted on the Device.
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		} else {
			// we cannot tell what happen (we can revert to only using
			// internal storage.
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}
		// Both flags are set only in the MEDIA_MOUNTED branch.
		if (mExternalStorageAvailable && mExternalStorageWriteable) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Delete file
	 */
	public static void deleteFile(Context context, String filename,
                                  String dirName) {
		File dir;
		// Same root choice as getFilePath, so this reaches a saved file only while the storage
		// state matches the state at save time.
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			dir = new File(filepath, dirName);
		} else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String filepath = contextWrapper.getFilesDir().getPath();
			// getDir creates the directory if it is missing, so on this branch dir always exists.
			dir = contextWrapper.getDir(dirName, Context.MODE_PRIVATE);
		}
		if (dir.exists()) {
			File f = new File(dir, filename);
			// filename must already carry its extension, because no extension is appended here.
			f.delete();
		}
	}

	/**
	 * Delete file from directory or folder
	 */
	public static void deleteFile(String fileName) {

		File file = new File(fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Delete Directory
	 */
	public static void deleteDirectory(Context context, String dirName) {
		File dir;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			dir = new File(filepath, dirName);
		} else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String filepath = contextWrapper.getFilesDir().getPath();
			dir = contextWrapper.getDir(dirName, Context.MODE_PRIVATE);
		}
		if (dir.exists()) {
			// File.delete removes only an empty directory, so a folder that still holds files
			// stays; deleteDirectory(File) removes contents first.
			dir.delete();
		}

	}

	/**
	 * Depth-first: each subfolder is emptied and removed before its parent. A plain file gets a
	 * null list and is simply deleted.
	 */
	public static void deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			// listFiles() returns null when path is a plain file
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						deleteDirectory(files[i]);
					} else {
						files[i].delete();
					}
				}
			}
		}
		// Runs even when path does not exist; delete then just returns false.
		path.delete();
	}

	/**
	 * This method used to set custom folder and get image path
	 */
	public static String getFilePath(Context context, String filename,
                                     String saveFileExtension, String dirName) {
		File dir;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory()
					.getPath();
			dir = new File(filepath, dirName);
		} else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			String filepath = contextWrapper.getFilesDir().getPath();
			dir = contextWrapper.getDir(dirName, Context.MODE_PRIVATE);
		}
		if (!dir.exists()) {
			// The mkdirs result is ignored. If creation fails, the later FileOutputStream throws
			// instead.
			dir.mkdirs();
		}
		// Example: dirName "mosaic", filename "/mymosaic" and extension "jpg" give
		// <root>/mosaic//mymosaic.jpg.
		return dir.getAbsolutePath() + "/" + filename + "." + saveFileExtension;
	}

	/**
	 * check directory is exist or not
	 */
	public static Boolean getDirectory(Context context, String dirName) {
		File dir;
		if (isExternalStorageAvailable()) {
			String filepath = Environment.getExternalStorageDirectory().getPath();
			dir = new File(filepath,dirName);
		} else {
			ContextWrapper contextWrapper = new ContextWrapper(context);
			contextWrapper.getFilesDir().getPath();
			dir= contextWrapper.getDir(dirName, Context.MODE_PRIVATE);
		}
		// On the private branch getDir has just created the folder, so the result there is true.
		return dir.exists() ? true : false;
	}
	
	public static void shareImage(Activity activity, String filepath) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("image/jpg");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I have created this Collage via Collage App ["+activity.getPackageName()+"]");
		// The file URI is built straight from the path string for the receiving app to read.
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + filepath));
		activity.startActivity(Intent.createChooser(sharingIntent, "Share image using"));
	}
}
