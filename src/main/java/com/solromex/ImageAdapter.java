package com.solromex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.utils.ShareLink;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	Activity context;
	ArrayList<ShareLink> shareLinkList;
	LayoutInflater inflator;
	int currentSelection = -1;

	public ImageAdapter(Activity context, ArrayList<ShareLink> list) {
		this.shareLinkList = list;
		this.context = context;
		this.inflator = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return shareLinkList.size();

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView shareLink = new ImageView(context);
		shareLink.setImageResource(shareLinkList.get(position).drawableId);
		
		return shareLink;
	}
}
