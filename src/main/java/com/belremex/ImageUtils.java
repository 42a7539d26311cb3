package com.belremex;

public class ImageUtils {
	
	public static void loadLibrary() {
		System.loadLibrary("mosaic");
	}
	
	public static native int[] getImage(int[] pixels, int current);
	
	public static native void init(int renderDuration, int rectangles, int densityDefault,int widthArrayCount,
                                   int heightArrayCount,int screenWidth, int screenHeight, int tempBitmapSize);
	
	public static native boolean isCompleted();
	
	
}
