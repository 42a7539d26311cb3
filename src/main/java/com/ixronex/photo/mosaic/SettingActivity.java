/*
 * Settings screen storing two values in the default SharedPreferences. One is a quality level 0..2
 * under "imageSize" (default 2), picked in a radio dialog. The other is a tile size 0..100 under
 * "tileSize" (default 20), set with a seekbar. Each change is committed at once and shown in the
 * screen's labels. Other rows open help and a feedback mail action, and both close and back finish
 * with a slide animation. The keys are public so other screens read the same values.
 */
package com.ixronex.photo.mosaic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jpm.utils.AUtils;
import com.utils.HelpDialog;

public class SettingActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Stored as 0 low, 1 medium, 2 high.
	 */
	public final static String PREF_IMAGE_SIZE = "imageSize";
	public final static String PREF_TILE_SIZE = "tileSize";
	SharedPreferences pref;
	RelativeLayout help, Quality, feedback;
	TextView qualitytextView, percentage;
	SeekBar tileSeekbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_activity1);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		init();
		loadAds();
	}

	private void loadAds() {
		MApplication application = (MApplication) getApplication();
		application.loadAds(this, null, getString(R.string.banner_id), getString(R.string.fullpage_id));

	}

	private void init() {
		qualitytextView = (TextView) findViewById(R.id.imagesize);
		percentage = (TextView) findViewById(R.id.precent);
		// Default 2 matches the dialog's default; a stored value outside 0..2 leaves the label as
		// the layout set it.
		int defaultValue = pref.getInt(PREF_IMAGE_SIZE, 2);

		switch (defaultValue) {
		case 0:
			qualitytextView.setText(R.string.quality_low);
			break;
		case 1:
			qualitytextView.setText(R.string.quality_med);
			break;
		case 2:
			qualitytextView.setText(R.string.quality_high);
			break;
		}

		help = (RelativeLayout) findViewById(R.id.helpLay);
		help.setOnClickListener(this);
		Quality = (RelativeLayout) findViewById(R.id.Quality);
		Quality.setOnClickListener(this);
		feedback = (RelativeLayout) findViewById(R.id.feedbackLay);
		feedback.setOnClickListener(this);

		tileSeekbar = (SeekBar) findViewById(R.id.tileSeekbar);
		// Max 100 is the input range setTextProgress maps onto 5..100.
		tileSeekbar.setMax(100);
		int size = pref.getInt(SettingActivity.PREF_TILE_SIZE, 20);
		setTextProgress(size);
		// Progress is restored before the listener is attached, so the saved value is not written
		// back on startup.
		tileSeekbar.setProgress(size);
		tileSeekbar.setOnSeekBarChangeListener(this);
		RelativeLayout close = (RelativeLayout) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
				// The transition is set right after finish so the exit uses the slide animation.
				overridePendingTransition(R.anim.animation_leftside_out,R.anim.animation_rightside_in);

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.Quality:
			RadioDialog1(this);
			break;

		case R.id.helpLay:

			HelpDialog.ScreenDialog(this);

			break;

		case R.id.feedbackLay:
			String mail = "feedback@mosaicapp.example";
			AUtils.feedback(this, mail);
		default:
			break;
		}

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Commits synchronously on every progress step, including each step of a drag.
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt(SettingActivity.PREF_TILE_SIZE, progress);
		prefEditor.commit();
		setTextProgress(progress);
	}

	// Shows the 0..100 seekbar value as a 5..100 percentage.
	private void setTextProgress(int progress) {
		// Integer math: 0 gives 5, 20 gives 20*95/100 = 19 + 5 = 24, 50 gives 47 + 5 = 52, and 100
		// gives 100.
		progress = (progress * 95 / 100) + 5;
		percentage.setText("" + progress + "%");
	}

	public void RadioDialog1(Activity activity) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
		// Sets the animation on the dialog window's attributes object.
		wlp.windowAnimations = R.style.PauseDialogAnimation;
		dialog.setContentView(R.layout.quailty_layout2);
		RadioButton r1 = (RadioButton) dialog.findViewById(R.id.radio1);
		RadioButton r2 = (RadioButton) dialog.findViewById(R.id.radio2);
		RadioButton r3 = (RadioButton) dialog.findViewById(R.id.radio3);

		// Pre-checks the saved level so the dialog opens on the current choice.
		int currentQualitySetting = pref.getInt(PREF_IMAGE_SIZE, 2);
		switch (currentQualitySetting) {
		case 0:
			r1.setChecked(true);
			break;
		case 1:
			r2.setChecked(true);
			break;
		case 2:
			r3.setChecked(true);
			break;
		}

		RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.radio_container);
		// Attached after the pre-check, so setChecked above neither saves nor dismisses.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					saveImagePreference(0);

					qualitytextView.setText(R.string.quality_low);
					break;
				case R.id.radio2:
					saveImagePreference(1);
					qualitytextView.setText(R.string.quality_med);
					break;
				case R.id.radio3:
					saveImagePreference(2);
					qualitytextView.setText(R.string.quality_high);
					break;
				}
				// Any change saves, updates the label and closes the dialog in one step.
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	private void saveImagePreference(int quality) {
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putInt(PREF_IMAGE_SIZE, quality);
		// Committed synchronously, so the value is stored before the dialog closes.
		prefEditor.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Back behaves like the close button, with the same slide animation.
		overridePendingTransition(R.anim.animation_leftside_out,R.anim.animation_rightside_in);
	}
}
