/*
 * Shows a dialog with the help text and an OK button that only dismisses it.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.ixronex.photo.mosaic.R;

public class HelpDialog {

	public static void ScreenDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.help_text)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
