/*
 * Result screen shown after a mosaic is built, offering save, retry, share, rate and more-apps
 * actions. When the view is created it clears activity.isPhotoSaved, binds the buttons and
 * requests a full-page ad through the application object. Saving writes activity.bitmap to the
 * gallery once, and the shared flag blocks repeat saves until the fragment's view is rebuilt.
 * Share, retry, rate and more-apps are forwarded to the activity or helper utilities.
 */
package com.solromex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.belremex.SaveImage;
import com.ixronex.photo.mosaic.MApplication;
import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;
import com.jpm.utils.AUtils;

import java.io.IOException;

public class SaveFragment extends Fragment implements
		android.view.View.OnClickListener {

	MosiacActivity activity;
	Button save, retry, share, rate, moreapp;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.save_fragment_layout, container, false);
	}
	
	private void loadAds(){
		MApplication application = (MApplication)getActivity().getApplication();
		// Only the full-page ad ID is supplied; the other two arguments are passed as null.
		application.loadAds(getActivity() ,null,null, getString(R.string.fullpage_id));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		activity = (MosiacActivity) getActivity();
		// Reset on each view creation so a newly shown result can be saved even if an earlier one
		// was.
		activity.isPhotoSaved = false;
		init();
		loadAds();
	}

	private View findViewById(int id) {
		return view.findViewById(id);
	}

	void init() {
		retry = (Button) findViewById(R.id.retry);
		save = (Button) findViewById(R.id.saveButton);
		moreapp = (Button) findViewById(R.id.morecirlcebtn);
		rate = (Button) findViewById(R.id.ratecircleBtn);
		share = (Button) findViewById(R.id.sharecircleBtn);

		retry.setOnClickListener(this);
		save.setOnClickListener(this);
		moreapp.setOnClickListener(this);
		rate.setOnClickListener(this);
		share.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.sharecircleBtn:
			activity.shareFragment();
			break;

		case R.id.saveButton:
			if (activity.isPhotoSaved == false) {
				try {
					// Written as JPEG at quality 100, the highest setting, so saved files are
					// large but least lossy.
					SaveImage.saveInGalleryImage(activity, activity.bitmap,
							"mosaic", "Mosaic", "jpg",
							Bitmap.CompressFormat.JPEG, 100, false);
					
					Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT)
							.show();
					// Set only after a successful write, so a failed save leaves the flag false
					// and the user can try again.
					activity.isPhotoSaved = true;
				} catch (IOException e) {
					// An IOException shows a failure toast instead of crashing, and the flag is
					// left unchanged.
					e.printStackTrace();
					Toast.makeText(activity, "Image is not saved",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, "Image is already saved",
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.retry:
			// Retry goes back to the previous screen by the same path as the system back key.
			activity.onBackPressed();
			break;
			
		case R.id.morecirlcebtn:
			AUtils.moreapps(activity, "SAMPLE+APP+MAKER");
			break;
			
		case R.id.ratecircleBtn:
			AUtils.rate(activity);
			break;
		}
	

	}

}
