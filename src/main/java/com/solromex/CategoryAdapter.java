/*
 * Lists mosaic categories as text rows from an array of string resource IDs, highlighting the row
 * at currentSelection and marking rows past Launcher.indexRange with a premium icon. Callers set
 * the selection and then call notifyDataSetChanged themselves.
 */
package com.solromex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.photo.mosaic.Launcher;
import com.ixronex.photo.mosaic.R;

public class CategoryAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Each entry is a string resource ID, passed straight to setText.
	 */
	int list[];
	LayoutInflater inflator;
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	int currentSelection = -1;

	public CategoryAdapter(Activity context, int[] list) {
		this.list = list;
		this.context = context;
		this.inflator = context.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return list.length;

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
		// A fresh row is inflated on every call, so a highlight or premium icon from an earlier
		// row never carries over.
		View view = inflator.inflate(R.layout.selection_list_item, null);
		TextView text = (TextView) view.findViewById(R.id.textv);

		ImageView star = (ImageView) view.findViewById(R.id.star_v);
		text.setText(list[position]);
		if (currentSelection == position) {
			text.setBackgroundResource(R.drawable.select_area_line);
		}
		// Strictly greater: with indexRange 3, positions 4 and above get the premium icon and
		// position 3 does not.
		if(position > Launcher.indexRange){
			star.setBackgroundResource(R.drawable.premium_icon);
		}
		return view;
	}

	/**
	 * Does not refresh the list; the caller must call notifyDataSetChanged for the highlight to
	 * move.
	 */
	public void setCurrentSelection(int currentSelection) {
		this.currentSelection = currentSelection;
	}

}
