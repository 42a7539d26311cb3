/*
 * Builds the folder-picking screen. It queries MediaStore for every external image path, sorts
 * them, reduces them to distinct parent directories, and keeps only those that still directly
 * contain a png, jpeg or jpg file. Each kept folder becomes an unselected FolderSelection entry in
 * GalleryActivity.directory and a short name in the name list, so both lists stay index-aligned
 * for FolderAdapter. A tap toggles that entry's flag and marker. A long press records the position
 * on the activity and switches to ImageFragment.
 */
package com.example.galleryfragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixronex.photo.mosaic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderFragment extends Fragment{

	private GridView grid;
	private Uri uri;
	private Cursor cursor;
	private int column_index;
	private String dir;

	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> folders = new ArrayList<String>();
	/**
	 * Starts empty so the first image's parent always counts as a new folder.
	 */
	private String lastFolder = "";
	private FolderAdapter folderAdapter;
	/**
	 * Compared against lowercased file names, with the dot added at match time.
	 */
	private String [] extension ={"png","jpeg","jpg"};
	private int mImageThumbSize;
	private int mImageThumbSpacing;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		
		View view=inflater.inflate(R.layout.gallery, null);
		
		mImageThumbSize = getActivity().getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        mImageThumbSpacing = getActivity().getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
		grid=(GridView)view.findViewById(R.id.gallerygridView);
		uri=android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection={MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME};
		// Null selection and sort order: every row, in the provider's default order.
		cursor=getActivity().getContentResolver().query(uri,projection,null,null,null);
		column_index=cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		
		while (cursor.moveToNext()) {
			imagePaths.add(cursor.getString(column_index));
		}
		cursor.close();
		// Sorting mostly groups paths by folder, but not fully: "/a/b/a.jpg", "/a/b/b/y.jpg",
		// "/a/b/c.jpg" gives parents /a/b, /a/b/b, /a/b, so the contains check below still catches
		// the repeat.
		Collections.sort(imagePaths);

		// Collect the distinct parent folders of all images.
		for(int i=0;i<imagePaths.size();i++){
			dir=new File(imagePaths.get(i)).getParent();
			if(!lastFolder.equals(dir)){
				lastFolder=dir;
				if(!folders.contains(lastFolder)){
					folders.add(lastFolder);
				}
			}
		}
		// A new folder screen lists the folders afresh, none selected
		((GalleryActivity)getActivity()).directory.clear();
		for(int i=0;i<folders.size();i++){
			
				File file=new File(folders.get(i));
				// Folders with no matching image left are dropped, so directory and name can be
				// shorter than folders.
				if(matchExtension(file)){
				GalleryActivity.FolderSelection f= new GalleryActivity.FolderSelection();
				// The full path is stored; ImageFragment lists files from it.
				f.name = file.toString();
				f.isSelected = false;
				((GalleryActivity)getActivity()).directory.add(f)	;
					name.add(file.getName());
				}
				
			
		}

		folderAdapter= new FolderAdapter(getActivity(),name);
		grid.setAdapter(folderAdapter);
 // Global layout fires on every layout pass, and the zero-column check makes the sizing run once.
 // Example: width 1080, thumb 100, spacing 8 gives 1080/108 = 10 columns and a cell height of 108
 // - 8 = 100. If the width is still 0, no columns are set and the next pass tries again.
 grid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (folderAdapter.getNumColumns() == 0) {
                    final int numColumns = (int) Math.floor(
                            grid.getWidth() / (mImageThumbSize + mImageThumbSpacing));
                    if (numColumns > 0) {
                        final int columnWidth =
                                (grid.getWidth() / numColumns) - mImageThumbSpacing;
                        folderAdapter.setNumColumns(numColumns);
                        folderAdapter.setItemHeight(columnWidth);

                    }
                }
            }
        });

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			// The grid position indexes directory directly, relying on the alignment kept above.
			if(((GalleryActivity)getActivity()).directory.get(position).isSelected)
			{
				((GalleryActivity)getActivity()).directory.get(position).isSelected=false;
				// Updates the tapped cell in place instead of calling notifyDataSetChanged;
				// getView later restores the same state from the flag.
				v.findViewById(R.id.selectBtn).setVisibility(View.INVISIBLE);
			}
			else
			{
				((GalleryActivity)getActivity()).directory.get(position).isSelected=true;
				v.findViewById(R.id.selectBtn).setVisibility(View.VISIBLE);
			}
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
			((GalleryActivity)getActivity()).position = position;
			((GalleryActivity)getActivity()).changeFragment(new ImageFragment(), ((GalleryActivity)getActivity()).imageFragmentTag);
			// Returning true consumes the long press, so no click toggle follows.
			return true;
			}
		});
		return view;	
	}
	
	/**
	 * Returns true at the first direct child file whose lowercased name ends in one of the
	 * extensions. Subfolders are not searched. A null listing, from a path that is not a readable
	 * directory, gives false.
	 */
	private boolean matchExtension(File dir) {
		
		boolean flag = false;
		File[] files = dir.listFiles();
		if(files==null)
			return false;
		for (File f : files) {
	        if (f.isFile())
			{ 
	            for(int i=0;i<extension.length;i++)
	            {
			            String name = f.getName().toLowerCase();
			            if (name.endsWith("."+extension[i])) {
			                flag=true;
			                break;
			            }
			        
	           	}if(flag)
		  			break;
			}
	 	}
	return flag;
 }
	
}
