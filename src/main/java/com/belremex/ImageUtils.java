/*
 * Java entry points of the native "mosaic" library; loadLibrary must run before any native method
 * here, or those calls throw UnsatisfiedLinkError.
 */
package com.belremex;

public class ImageUtils {
	
	public static void loadLibrary() {
		System.loadLibrary("mosaic");
	}
	
	public static native int[] getImage(int[] pixels, int texture);
	
	public static native void init(int imageWidth, int imageHeight, int tileWidth, int tileHeight,
                                   int screenWidth, int screenHeight, int baseTexture, int mosaicType);
	
	public static native boolean isCompleted();
	
	
}
