/*
 * Shows a thumbnail grid of the images directly inside the folder picked on the folder screen.
 * That folder is found through GalleryActivity.position into GalleryActivity.directory, so
 * position must be set before this view is created. Tapping a thumbnail inflates a small view
 * showing that image, hands it to the activity with a click listener, and appends the path to the
 * activity's SelectedImagePath. The column count and cell height come from the grid width once, as
 * on the folder screen.
 */
package com.example.galleryfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixronex.photo.mosaic.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment{
    private int mImageThumbSize;
    private int mImageThumbSpacing;
	private ArrayList<String> listItem;
	View view;

    GridView grid;
	PicAdapter picAdapter;
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view=inflater.inflate(R.layout.gallery, null);

		 mImageThumbSize = getActivity().getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
	        mImageThumbSpacing = getActivity().getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		grid = (GridView)view.findViewById(R.id.gallerygridView);
		// The entry's name holds the full folder path stored by FolderFragment.
		listItem = (ArrayList<String>) ReadSDCardImages(((GalleryActivity)getActivity()).directory.get(((GalleryActivity)getActivity()).position).name);
		picAdapter = new PicAdapter(listItem, getActivity());
		grid.setAdapter(picAdapter);
		 grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	                if (picAdapter.getNumColumns() == 0) {
	                    // Same sizing as the folder screen: 1080 px with thumb 100 and spacing 8
	                    // gives 10 columns of height 100, computed only while the column count is
	                    // still 0.
	                    final int numColumns = (int) Math.floor(
	                            grid.getWidth() / (mImageThumbSize + mImageThumbSpacing));
	                    if (numColumns > 0) {
	                        final int columnWidth =
	                                (grid.getWidth() / numColumns) - mImageThumbSpacing;
	                        picAdapter.setNumColumns(numColumns);
	                        picAdapter.setItemHeight(columnWidth);

	                    }
	                }
	            }
	        });
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The preview view is added first, then the path; both use the adapter list at the
				// tapped position.
				addView(position, inflater);
				((GalleryActivity)getActivity()).SelectedImagePath.add(picAdapter.list.get(position));
			}
		});
		
		return view;

	}

	void toast(){
		Toast.makeText(getActivity(), "Maximum Selection..", Toast.LENGTH_SHORT).show();
	}

	void addView(int position, LayoutInflater inflater){
		View child = inflater.inflate(R.layout.selected_item, null);
		ImageView imageView=(ImageView)child.findViewById(R.id.selectedView);
		picAdapter.imageLoader.displayImage("file:///"+picAdapter.list.get(position),imageView,picAdapter.options);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		
		((GalleryActivity)getActivity()).addView(child);
		// The tag carries the image path on the preview before the activity attaches its click
		// listener.
		imageView.setTag(picAdapter.list.get(position));
		((GalleryActivity)getActivity()).addClickListener(imageView, child);

	}

	/**
	 * Lists only the folder's direct children whose lowercased names end in .jpg, .png or .jpeg.
	 * Full paths are returned in listFiles order, which is not guaranteed and is not sorted here.
	 */
	private List<String> ReadSDCardImages(String path) {
		ArrayList<String> tFileList;
		tFileList = new ArrayList<String>();
		tFileList.clear();
		File f = new File(path);
		File[] files = f.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				filename = filename.toLowerCase();
				return filename.endsWith(".jpg")|| filename.endsWith(".png") || filename.endsWith(".jpeg");
			}
		});
		for(int i=0;i<files.length;i++){
			File file = files[i];
			tFileList.add(file.getPath());}
		return tFileList;
	}


}
