/*
 * Feeds the folder grid one cell per folder name, each showing a folder icon, the name, and a
 * selection marker whose state is read from the hosting GalleryActivity's directory list at the
 * same index. The owning fragment sets the column count and a fixed cell height once the grid's
 * width is known. A height change rebuilds the shared layout params and redraws every cell. The
 * context must be a GalleryActivity, and directory must line up index for index with the name
 * list.
 */
package com.example.galleryfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.photo.mosaic.R;

import java.util.ArrayList;

public class FolderAdapter extends BaseAdapter{

	Context con;
	LayoutInflater inflater;
	ArrayList<String> name = new ArrayList<String>();
	/**
	 * One params object is applied to every cell's root layout; it fills the parent both ways
	 * until setItemHeight gives it a fixed height.
	 */
	private RelativeLayout.LayoutParams mImageViewLayoutParams;
	private int mNumColumns = 0;
	/**
	 * Zero means layout has not been measured yet.
	 */
	private int mItemHeight = 0;

	public FolderAdapter(Context con, ArrayList<String> name){
		this.con = con;
		inflater=(LayoutInflater)this.con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.name = name;
	}
	@Override
	public int getCount() {
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the folder name.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.each_image_image_chooser, null);
		}
		RelativeLayout r=((RelativeLayout)convertView.findViewById(R.id.r));
		r.setLayoutParams(mImageViewLayoutParams);
		ImageView img=(ImageView)convertView.findViewById(R.id.imageView);
		img.setBackgroundResource(R.drawable.folder_icon);
		TextView nametv= (TextView)convertView.findViewById(R.id.TextView01);
		nametv.setText(name.get(position));
		// Same index as the name above, so directory and name must hold the same folders in the
		// same order.
		boolean selected = ((GalleryActivity)con).directory.get(position).isSelected;
		convertView.findViewById(R.id.selectBtn).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		convertView.setTag(name.get(position));

		return convertView;

	}
	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setItemHeight(int height) {
		// Skipping an unchanged height avoids rebuilding the params and redrawing every cell.
		if (height == mItemHeight) {
			return;
		}
		mItemHeight = height;
		mImageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		notifyDataSetChanged();
	}

}
