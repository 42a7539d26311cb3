/*
 * Finds the first activity that accepts JPEG sends and whose package or class name contains the
 * hint, then sends the file and caption straight to it.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;

public class ShareImage {

	/**
	 * Send the picture to the installed app whose package or activity name
	 * holds packageHint
	 */
	public static void share(Activity activity, String packageHint, String path,
			String text, String appName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		for (ResolveInfo ri : activity.getPackageManager().queryIntentActivities(intent, 0)) {
			// The names are lowercased before matching, so a hint with capitals never matches. If
			// no activity matches, the method returns and nothing happens.
			if (ri.activityInfo.packageName.toLowerCase().contains(packageHint)
					|| ri.activityInfo.name.toLowerCase().contains(packageHint)) {
				intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
				intent.putExtra(Intent.EXTRA_TEXT, text);
				activity.startActivity(intent);
				return;
			}
		}
	}
}
