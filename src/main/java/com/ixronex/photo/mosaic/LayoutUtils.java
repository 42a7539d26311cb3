/*
 * Scales design sizes to the real screen using a static context; setContext must be called before
 * any getter.
 */
package com.ixronex.photo.mosaic;

import android.content.Context;

public class LayoutUtils {
	// Width of the screen the layouts were designed for.
	private static final float DESIGN_WIDTH = 720f;
	private static Context context;

	public static void setContext(Context context) {
		LayoutUtils.context = context;
	}

	public static int getWindowWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight() {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getPropWidth(float width) {
		// For example, 100 on a screen 1080 pixels wide gives 100 * 1080 / 720 = 150.
		return width * getWindowWidth() / DESIGN_WIDTH;
	}
}
