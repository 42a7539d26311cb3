/*
 * Home screen activity: it shows its layout, gives LayoutUtils its context, and sends the two
 * button taps to the mosaic editor or the settings screen.
 */
package com.ixronex.photo.mosaic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Launcher extends Activity implements View.OnClickListener {

	// Styles after this index are marked as premium in the style list.
	public static int indexRange = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// This must run before any LayoutUtils size call, because those read the stored context.
		LayoutUtils.setContext(this);
		findViewById(R.id.start).setOnClickListener(this);
		findViewById(R.id.settings).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views with any other id fall through and nothing happens.
		switch (v.getId()) {
		case R.id.start:
			startActivity(new Intent(this, MosiacActivity.class));
			break;
		case R.id.settings:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
}
