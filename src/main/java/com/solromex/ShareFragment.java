/*
 * Builds a share grid and sends the finished mosaic to the chosen app. init checks each of five
 * known apps against the handlers for sending a JPEG, adds a cell for each match, then always adds
 * an "Other" cell. A tap first writes activity.bitmap to a temporary JPEG, then passes the stored
 * image path either to a generic share or to a share aimed at the chosen package. isPhotoSaved is
 * also cleared when this view is created.
 */
package com.solromex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belremex.SaveImage;
import com.ixronex.photo.mosaic.MosiacActivity;
import com.ixronex.photo.mosaic.R;
import com.utils.ShareImage;
import com.utils.ShareLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends Fragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	MosiacActivity activity;
	ImageAdapter adapter;
	ArrayList<ShareLink> sharelinkArray;
	View view;
	GridView gridview;
	/**
	 * The "Other" cell is recognised by holding this exact string object, which the click handler
	 * compares by reference.
	 */
	String ALL_SHARE="share_all";
	/**
	 * These three arrays are read with the same index and must keep equal length and order; the
	 * entries are substrings, so "facebook" matches any handler whose package or class name
	 * contains it.
	 */
	String sharePackageName[] = {"com.whatsapp", "facebook", "com.twitter.android", "jp.naver.line.android", "com.instagram.android"};
	String appName[] = {"whatapp", "facebook", "twitter", "line", "instagram"};
	int[] sharedrawbleId = {R.drawable.whatsapp, R.drawable.fb, R.drawable.twitter, R.drawable.line, R.drawable.insta};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.share_fragment_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.view = view;
		activity = (MosiacActivity) getActivity();
		activity.isPhotoSaved = false;
		init();
	}

	private View findViewById(int id) {
		return view.findViewById(id);
	}

	void init() {
		sharelinkArray = new ArrayList<ShareLink>();
		for (int i = 0; i < sharePackageName.length; i++) {
			if (checkinstalled(sharePackageName[i])) {
				ShareLink link = new ShareLink();
				link.packagename = sharePackageName[i];
				link.appName = appName[i];
				link.isInstalled = true;
				link.drawableId = sharedrawbleId[i];
				sharelinkArray.add(link);
			}
		}
		// Add All
		ShareLink link = new ShareLink();
		link.packagename = ALL_SHARE;
		link.appName = "Other";
		link.drawableId = R.drawable.others;
		sharelinkArray.add(link);
		
		gridview = (GridView) findViewById(R.id.gridview_save);
		adapter = new ImageAdapter(activity,sharelinkArray);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}

	/**
	 * Queries every handler that accepts an image/jpeg send intent; init calls this once per known
	 * app, five queries in all.
	 */
	boolean checkinstalled(String pkg) {
		boolean found = false;
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		List<ResolveInfo> resInfo = activity.getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo ri : resInfo) {
				// Matches on either the package or the activity class name, both lowercased, so a
				// handler class containing "facebook" counts even when its package name does not.
				if (ri.activityInfo.packageName.toLowerCase().contains(pkg)
						|| ri.activityInfo.name.toLowerCase().contains(pkg)) {
					found = true;
					break;
				}
			}
		}
		return found;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// The share calls below read SaveImage.imagePath, so the image is written first; on
			// IOException the method returns and nothing is shared.
			SaveImage.saveTemporaryImage(this.getActivity(), activity.bitmap,
					"mosaictemp", "temp", "jpg", Bitmap.CompressFormat.JPEG,
					100, false);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// Reference equality holds only for the "Other" cell, whose packagename was assigned from
		// ALL_SHARE itself.
		if(sharelinkArray.get(position).packagename == ALL_SHARE){
			SaveImage.shareImage(activity, SaveImage.imagePath);
		}else{
		ShareImage.share(activity, sharelinkArray.get(position).packagename,
				SaveImage.imagePath, "I have created",
				sharelinkArray.get(position).appName);
		}
	}

}
