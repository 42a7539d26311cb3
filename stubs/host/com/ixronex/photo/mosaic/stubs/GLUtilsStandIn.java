/*
 * Stand-in for the device's texture upload: GLUtils.texImage2D keeps the bitmap
 * as the bound texture's content (see GLES20StandIn).
 */
package com.ixronex.photo.mosaic.stubs;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class GLUtilsStandIn {

	/**
	 * Target, level and border ignored.
	 */
	@Implementation
	protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
		GLES20StandIn.textures.put(GLES20StandIn.boundTexture, bitmap);
	}
}
