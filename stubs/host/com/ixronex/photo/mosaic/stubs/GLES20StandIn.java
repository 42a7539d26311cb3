/*
 * Stand-in for the device's GPU textures: keeps, for each texture id, the bitmap
 * uploaded into it while bound (see GLUtilsStandIn), until glDeleteTextures.
 * Robolectric's own glGenTextures stays.
 */
package com.ixronex.photo.mosaic.stubs;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class GLES20StandIn extends ShadowGLES20 {
	public static final Map<Integer, Bitmap> textures = new HashMap<>();
	static int boundTexture;

	@Implementation
	protected static void glBindTexture(int target, int texture) {
		// Ignores target, unlike GLES20, which binds per texture target.
		boundTexture = texture;
	}

	@Implementation
	protected static void glDeleteTextures(int n, int[] textures, int offset) {
		for (int i = offset; i < offset + n; i++) {
			GLES20StandIn.textures.remove(textures[i]);
		}
	}

	@Resetter
	public static void reset() {
		textures.clear();
	}
}
