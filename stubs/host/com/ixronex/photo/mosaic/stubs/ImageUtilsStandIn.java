/*
 * Stand-in for libmosaic, the native GPU renderer behind com.belremex.ImageUtils,
 * which is not part of these sources. init takes the base texture's bitmap at
 * the image's size; each getImage draws a texture, scaled to one tile, into the
 * next tile (row by row), each pixel blended half and half with the base image.
 * The styles (mosaicType) are the renderer's own: all are drawn alike here.
 * It works on pixel arrays, so the result doesn't depend on the graphics mode.
 */
package com.ixronex.photo.mosaic.stubs;

import android.graphics.Bitmap;

import com.belremex.ImageUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ImageUtils.class)
public class ImageUtilsStandIn {
	private static int[] base;
	private static int imageWidth;
	private static int tileWidth;
	private static int tileHeight;
	private static int columns;
	private static int tiles;
	private static int nextTile;

	@Implementation
	protected static void loadLibrary() {
	}

	@Implementation
	protected static void init(int imageWidth, int imageHeight, int tileWidth, int tileHeight,
			int screenWidth, int screenHeight, int baseTexture, int mosaicType) {
		ImageUtilsStandIn.imageWidth = imageWidth;
		ImageUtilsStandIn.tileWidth = tileWidth;
		ImageUtilsStandIn.tileHeight = tileHeight;
		base = scaled(GLES20StandIn.textures.get(baseTexture), imageWidth, imageHeight);
		columns = imageWidth / tileWidth;
		tiles = columns * (imageHeight / tileHeight);
		nextTile = 0;
	}

	@Implementation
	protected static int[] getImage(int[] pixels, int texture) {
		int[] tile = scaled(GLES20StandIn.textures.get(texture), tileWidth, tileHeight);
		int left = nextTile % columns * tileWidth;
		int top = nextTile / columns * tileHeight;
		for (int y = 0; y < tileHeight; y++) {
			for (int x = 0; x < tileWidth; x++) {
				int i = (top + y) * imageWidth + left + x;
				pixels[i] = 0xFF000000 | (((tile[y * tileWidth + x] & 0xFEFEFE) >> 1) + ((base[i] & 0xFEFEFE) >> 1));
			}
		}
		nextTile++;
		return pixels;
	}

	@Implementation
	protected static boolean isCompleted() {
		return nextTile >= tiles;
	}

	// Nearest-neighbour scaling of the bitmap's pixels
	private static int[] scaled(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] source = new int[w * h];
		bitmap.getPixels(source, 0, w, 0, 0, w, h);
		int[] result = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				result[y * width + x] = source[y * h / height * w + x * w / width];
			}
		}
		return result;
	}
}
