/*
 * Uploads a bitmap into a new OpenGL ES 2 texture with linear filtering and keeps its handle. It
 * needs a current GL context on the calling thread.
 */
package com.jpm.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class Texture {
	private int textureHandle;

	public Texture(Bitmap bitmap, boolean recycle) {
		int[] handles = new int[1];
		GLES20.glGenTextures(1, handles, 0);
		textureHandle = handles[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has already copied the pixels into GL, so the bitmap can be freed here.
		if (recycle) {
			bitmap.recycle();
		}
	}

	public int getTextureHandle() {
		return textureHandle;
	}
}
