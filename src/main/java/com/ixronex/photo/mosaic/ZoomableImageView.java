/*
 * An ImageView that zooms with a pinch. Every touch goes to a scale detector, whose listener
 * multiplies the current image matrix by each step of the gesture around the fingers' focus point.
 */
package com.ixronex.photo.mosaic;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {
	private ScaleGestureDetector scaleDetector;

	public ZoomableImageView(Context context) {
		this(context, null);
	}

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// Copying the current matrix lets each step build on the scale before it.
						// Switching to MATRIX scale type is what makes setImageMatrix take effect.
						Matrix matrix = new Matrix(getImageMatrix());
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setScaleType(ScaleType.MATRIX);
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true claims every touch sequence, so the detector sees the whole gesture.
		return true;
	}
}
