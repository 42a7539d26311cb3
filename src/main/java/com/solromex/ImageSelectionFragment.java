/*
 * Offers two ways to pick source photos for the hosting MosiacActivity: one button opens the
 * custom gallery screen for a result, and the other asks the activity to select every image.
 * Buttons are bound in init once the view exists.
 */
package com.solromex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;
import com.example.galleryfragment.GalleryActivity;

public class ImageSelectionFragment extends Fragment implements
		android.view.View.OnClickListener {

	MosiacActivity activity;
	Button customGalleryButton;
	View view;
	Button allButton;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_imageselection, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		activity = (MosiacActivity) getActivity();
		init();

	}

	private View findViewById(int id) {
		return view.findViewById(id);
	}

	void init() {
		customGalleryButton = (Button) findViewById(R.id.gallery);
		customGalleryButton.setOnClickListener(this);
		allButton = (Button) findViewById(R.id.allgalleryImage);
		allButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gallery:
			Intent i = new Intent(activity, GalleryActivity.class);
			// Started through the activity, not the fragment, so the result with request code 30
			// goes to the activity's onActivityResult.
			activity.startActivityForResult(i, 30);
			// Must come right after the start call to replace the default transition with these
			// slide animations.
			activity.overridePendingTransition(R.anim.animation_up, R.anim.animation_normal);
			break;

		case R.id.allgalleryImage: {
			// The selection logic lives in the activity; this fragment only forwards the tap.
			activity.selectAllImage();
			break;
		}

		}
	}
}
