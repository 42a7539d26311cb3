package com.example.galleryfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixronex.photo.mosaic.MApplication;
import com.ixronex.photo.mosaic.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * Hosts the folder and image screens in container1. Picked paths collect in SelectedImagePath and
 * are returned under the "data" extra.
 */
public class GalleryActivity extends FragmentActivity implements View.OnClickListener{

	public ArrayList<String> SelectedImagePath;
	public int selectedItem;

	public final String folderFragmentTag="FOLDER_SCREEN";
	public final String imageFragmentTag="IMAGE_SCREEN";
	
	private Fragment currentFragment;
	private Button back,done,cancel,done2;
	public int position;
	public static class FolderSelection {
		public boolean isSelected=false;
		public String name = "";
	}

	public ArrayList<FolderSelection> directory = new ArrayList<FolderSelection>();
	private LinearLayout lin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		back=(Button)findViewById(R.id.galleryback);
		done=(Button)findViewById(R.id.gallerydone);
		cancel=(Button)findViewById(R.id.cancaleBtn);
		done2=(Button)findViewById(R.id.done);
		SelectedImagePath=new ArrayList<>();
		lin=(LinearLayout)findViewById(R.id.linear);
		
		back.setOnClickListener(this);
		done.setOnClickListener(this);
		done2.setOnClickListener(this);
		cancel.setOnClickListener(this);
		if(savedInstanceState==null){
			currentFragment=new FolderFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container1,currentFragment,folderFragmentTag ).commit();
		}else{
			// The folders and the chosen pictures are not kept: start again on the folder screen
			changeFragment(new FolderFragment(),folderFragmentTag);
			// Runs the replace at once so container1 holds the new FolderFragment before onCreate
			// goes on.
			getSupportFragmentManager().executePendingTransactions();
		}
		
		loadAds();
	}
	
	private void loadAds() {
		MApplication application= (MApplication) getApplication();
		application.loadAds(this, null, null, getString(R.string.fullpage_id));
		
	}
	
	
	public void addView(View v){
		lin.addView(v);
	}
	void removeView(View v){
		lin.removeView(v);
	}
	public void addClickListener(View v, final View child){
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The thumbnail's tag holds its file path. remove drops only the first equal
				// entry, so a picture added twice is still listed once.
				SelectedImagePath.remove(String.valueOf(v.getTag()));
				removeView(child);

			}
		});
	}

	/**
	 * currentFragment decides what the back button does: return to the folders or finish.
	 */
	public void changeFragment(Fragment fragment, String tag){

		currentFragment=fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.container1,currentFragment,tag ).commit();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==back.getId()){
			if(currentFragment instanceof ImageFragment){
				changeFragment(new FolderFragment(),folderFragmentTag);
			}
			else if(currentFragment instanceof FolderFragment){
				this.finish();
				overridePendingTransition(R.anim.animation_normal,R.anim.animation_down);
			}
		}

		if(v.getId()==done.getId() || v.getId() == done2.getId()){
			// All images of each selected folder are appended after any pictures picked one by
			// one, so the same path can appear twice.
			for(FolderSelection f : directory){
				if(f.isSelected)
					addGalleryImageIntoList(f.name);
			}
			// With nothing selected, the activity stays open and no result is set.
			if(SelectedImagePath.size()!=0){
				Intent intent = new Intent();
				intent.putStringArrayListExtra("data",SelectedImagePath);
				setResult(RESULT_OK,intent);
				finish();
				overridePendingTransition(R.anim.animation_normal,R.anim.animation_down);
			}
			
		}
		if(v.getId() == cancel.getId()){
			this.finish();
			overridePendingTransition(R.anim.animation_normal,R.anim.animation_down);
		}
	}

	private void addGalleryImageIntoList(String name) {
		File f = new File(name);
		// Only files directly in the folder whose names end in .jpg, .png or .jpeg, in any case,
		// are added.
		File[] files = f.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				filename = filename.toLowerCase();
				return filename.endsWith(".jpg")|| filename.endsWith(".png") || filename.endsWith(".jpeg");
			}
		});
		for(int i=0;i<files.length;i++){
			File file = files[i];
			SelectedImagePath.add(file.getPath());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// The back key is ignored; the on-screen buttons handle navigation.
	@Override
	public void onBackPressed() {
	}
}
