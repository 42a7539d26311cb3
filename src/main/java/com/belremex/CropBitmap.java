/*
 * Static bitmap helpers built on the Android canvas, with no shared state. getRoundedBitmap masks
 * the top-left square of an image to a rounded rectangle, centreCropBitmap centre-crops through
 * ThumbnailUtils, and mergeBitmap and mergeAsBitmap draw one bitmap over another.
 */
package com.belremex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;

public class CropBitmap {

    public static Bitmap getRoundedBitmap(Bitmap bitmapImg, int pixels, int color) {
        int bitmapWidth = bitmapImg.getWidth();
        int bitmapHeight = bitmapImg.getHeight();

        // The square side is the shorter edge, so a 300x200 source gives a 200x200 result holding
        // only its top-left 200x200 pixels, with no centring.
        int canvasWidth = bitmapWidth < bitmapHeight ? bitmapWidth : bitmapHeight;
        int canvasHeight = canvasWidth;

        Bitmap circularBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circularBitmap);
        Paint paint = new Paint();
		Rect rect = new Rect(0, 0, canvasWidth,	canvasWidth);

		RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		// The mask is drawn first in color, and pixels is its corner radius; a radius of half the
		// side turns the mask into a circle.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps image pixels only where the mask already painted, so the corners stay
		// transparent; this mode must be set after the mask is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The same rect is used as source and destination, so nothing is scaled.
		canvas.drawBitmap(bitmapImg, rect, rect, paint);
		return circularBitmap;
    }

    public static Bitmap centreCropBitmap(Bitmap bitmapImg, int contentWidth, int contentHeight) {
		return ThumbnailUtils.extractThumbnail(bitmapImg, contentWidth, contentHeight);
    }
    
	public static Bitmap mergeBitmap(Bitmap fromBitmap, Bitmap toBitmap) {
		// Draws into toBitmap itself and returns that same object, so toBitmap must be mutable or
		// Canvas throws.
		Canvas canvas = new Canvas(toBitmap);
		canvas.drawBitmap(fromBitmap, new Matrix(), new Paint());
		return toBitmap;
	}
	
	public static Bitmap mergeAsBitmap(Bitmap oldBitmap,Bitmap newItemBitmap, int rectSpacing, int rectSize) {
		Bitmap toreturn = Bitmap.createBitmap(oldBitmap.getWidth(),	oldBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// The new item shrinks by rectSpacing on each axis (200x200 with spacing 20 gives
		// 180x180). It is drawn first at (rectSize, rectSize - 2), so oldBitmap, drawn after it,
		// lies on top like a frame.
		Bitmap bm = Bitmap.createScaledBitmap(	newItemBitmap,
												oldBitmap.getWidth() - rectSpacing,
												oldBitmap.getHeight() - rectSpacing, 
												true);
		Canvas canvas = new Canvas(toreturn);
		canvas.drawBitmap(bm, rectSize, rectSize - 2, new Paint());
		canvas.drawBitmap(oldBitmap, new Matrix(), new Paint());
		return toreturn;
	}

}
