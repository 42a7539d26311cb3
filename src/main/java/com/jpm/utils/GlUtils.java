/*
 * Keeps one static context, replaced by each setContext call.
 */
package com.jpm.utils;

import android.content.Context;

public class GlUtils {
	private static Context context;

	public static void setContext(Context context) {
		GlUtils.context = context;
	}
}
