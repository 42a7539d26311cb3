/*
 * Feeds the share grid with one cell per ShareLink, each cell a text view showing the app's icon
 * above its name, centered horizontally.
 */
package com.solromex;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
		// Returns null, so click handlers must look up the ShareLink by position in their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored.
		TextView shareLink = new TextView(context);
		// The arguments are left, top, right and bottom, so the icon sits above the label.
		shareLink.setCompoundDrawablesWithIntrinsicBounds(0, shareLinkList.get(position).drawableId, 0, 0);
		shareLink.setText(shareLinkList.get(position).appName);
		shareLink.setGravity(Gravity.CENTER_HORIZONTAL);
		
		return shareLink;
	}
}
