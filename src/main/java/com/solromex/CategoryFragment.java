/*
 * Drives the style and create step of the mosaic screen, working on its hosting MosiacActivity.
 * Once the view exists, init binds the category list to activity.categoryList and wires the
 * buttons. Picking a category stores the position in activity.mosaicType, moves the highlight and,
 * the first time, reveals the create button. The create button acts as a toggle: it starts mosaic
 * creation when a photo is selected, and after that it opens a cancel dialog. The stylize button
 * slides the hidden category list into view.
 */
package com.solromex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.elririo.CancelDialog;
import com.ixronex.photo.mosaic.LayoutUtils;
import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;
import com.utils.WakeLocker;

public class CategoryFragment extends Fragment implements
		android.view.View.OnClickListener {

	MosiacActivity activity;
	CategoryAdapter adapter;
	ListView categoryListView;
	public Button createButton;
	Button scan;
	Button stylizeButton;
	ImageView line;
	View view;
	ImageView list_arrow;
	/**
	 * Public state shared with other code: false until creation starts, and init resets it each
	 * time the view is rebuilt.
	 */
	public boolean isMosaicCreatingStarted = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.category_fragment_layout, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		// The cast fails with ClassCastException if the fragment is hosted by any other activity.
		activity = (MosiacActivity) getActivity();
		init();
	}

	private View findViewById(int id) {
		return view.findViewById(id);
	}

	void init() {
		isMosaicCreatingStarted = false;
		categoryListView = (ListView) findViewById(R.id.categoryListView);
		adapter = new CategoryAdapter(activity, activity.categoryList);
		categoryListView.setAdapter(adapter);
		// The listener uses createButton and line, which are assigned later in init; this works
		// because init finishes before any click can arrive.
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				activity.mosaicType = position;
				adapter.setCurrentSelection(position);
				adapter.notifyDataSetChanged();
				// Only the first pick reveals and animates the button; later picks just move the
				// highlight.
				if(createButton.getVisibility() == View.INVISIBLE) {
					createButton.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					// With these six arguments the pivot is in absolute pixels, so 0.5f + 1 puts
					// it 1.5 px from the top-left corner and the button grows out of that corner
					// over 200 ms.
					Animation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1f,
							0.5f + 1, 0.5f + 1);
					anim.setDuration(200);
					createButton.startAnimation(anim);
				}
			}
		});

		createButton = (Button) findViewById(R.id.createButton);
		createButton.setOnClickListener(this);

		stylizeButton = (Button) findViewById(R.id.stylizeButton);
		stylizeButton.setOnClickListener(this);

		scan = (Button) findViewById(R.id.scan);
		scan.setOnClickListener(this);

		line = (ImageView) findViewById(android.support.v4.R.id.line1);
		list_arrow = (ImageView) findViewById(R.id.list_arrow);
		list_arrow.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.createButton:
			if (!isMosaicCreatingStarted) {
				// Without a selected photo only a toast appears, and the flag stays false.
				if (activity.isPhotoSelected) {
					// The wake lock is taken before creation starts so the device stays awake
					// while the mosaic is built.
					WakeLocker.acquire(activity);
					activity.startCreatingMosaic();
					createButton.setBackgroundResource(R.drawable.stop_btn);
					// Set after starting, so the next tap on the same button opens the cancel
					// dialog instead of starting again.
					isMosaicCreatingStarted = true;
				} else {
					Toast.makeText(activity, R.string.selectphoto,
							Toast.LENGTH_SHORT).show();
				}
			}else {
				new CancelDialog(activity, CancelDialog.MosaicState.APP_STOP, this).show();
			}
			break;
		case R.id.stylizeButton:
			// Runs only while the list is hidden; a second tap with the list visible does nothing.
			if (categoryListView.getVisibility() == View.INVISIBLE) {
				categoryListView.setVisibility(View.VISIBLE);
				list_arrow.setVisibility(View.VISIBLE);
				LayoutUtils.setContext(activity);
				// Slides up from half the window height below its final place, for example from
				// 960 px lower on a 1920 px window, decelerating with factor 2 over 500 ms.
				Animation anim = new TranslateAnimation(0,0,LayoutUtils.getWindowHeight()/2,0);
				anim.setDuration(500);
				anim.setInterpolator(new DecelerateInterpolator(2));
				categoryListView.startAnimation(anim);
				stylizeButton.setBackgroundResource(R.drawable.stylize_btn_click);
				

			}

			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
