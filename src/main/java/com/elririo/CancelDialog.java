/*
 * Confirmation dialog for stopping mosaic creation, whose mode decides what Yes does. APP_EXIT
 * clears the creating flag on the activity's fragment, releases the wake lock and goes back.
 * APP_STOP releases the lock, restores the create button, stops rendering and hides the GL
 * surface. No only dismisses.
 */
package com.elririo;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;
import com.solromex.CategoryFragment;
import com.utils.WakeLocker;

public class CancelDialog extends Dialog implements
        android.view.View.OnClickListener {
	public MosiacActivity activity;
	TextView alertTextView;
	CategoryFragment categoryFragment;
	/**
	 * Fixed by the constructor for the dialog's lifetime.
	 */
	MosaicState mosaicState;

	public enum MosaicState {
		APP_EXIT, APP_STOP;
	}

	public CancelDialog(MosiacActivity a, MosaicState mosaic,
			CategoryFragment categoryFragment) {
		super(a);
		this.activity = a;
		this.categoryFragment = categoryFragment;
		this.mosaicState = mosaic;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.app_exit_dialog);
		findViewById(R.id.exit_yes_button).setOnClickListener(this);
		findViewById(R.id.exit_no_button).setOnClickListener(this);

		alertTextView = (TextView) findViewById(R.id.exit_info_text);
		alertTextView.setText(R.string.cancel_dialog_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_yes_button:
			dismiss();

			if (mosaicState == MosaicState.APP_EXIT) {
				// APP_EXIT reads activity.categoryFragemt, not the categoryFragment field, which
				// only APP_STOP uses.
				activity.categoryFragemt.isMosaicCreatingStarted = false;
				WakeLocker.release();
				activity.onBackPressed();
			} else if (mosaicState == MosaicState.APP_STOP) {
				WakeLocker.release();
				categoryFragment.createButton
						.setBackgroundResource(R.drawable.create_btn);
				activity.isReadyToRender = false;
				activity.glSurfaceView.setVisibility(View.INVISIBLE);
				categoryFragment.isMosaicCreatingStarted = false;
			}

			break;
		case R.id.exit_no_button:
			dismiss();
			break;
		default:
			break;
		}
	}
}
