/*
 * Runs the app under Robolectric as the home screen would: it looks up the launcher activity from
 * the package's launch intent, drives it through setup, then hands the window's decor view to a
 * recursive walk.
 */
package com.ixronex.photo.mosaic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the Android host's part: starts the app from its MAIN/LAUNCHER intent
 * and prints the labels of the buttons on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded by the name in the intent's component; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() runs create, start and resume, so the views set in onCreate exist before the
		// walk.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		printButtons(activity.getWindow().getDecorView());
	}

	private void printButtons(View view) {
		// Labels print in depth-first layout order; leaf views that are not buttons are skipped.
		if (view instanceof Button) {
			System.out.println(((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
