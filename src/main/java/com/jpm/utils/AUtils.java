package com.jpm.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AUtils {

	public static void feedback(Activity activity, String mail) {
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
	}

	public static void moreapps(Activity activity, String publisher) {
		openStore(activity, "market://search?q=pub:" + publisher);
	}

	public static void rate(Activity activity) {
		openStore(activity, "market://details?id=" + activity.getPackageName());
	}

	/**
	 * No handler is checked first, so startActivity throws ActivityNotFoundException if nothing
	 * can open the link.
	 */
	private static void openStore(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
