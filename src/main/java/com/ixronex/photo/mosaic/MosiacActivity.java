/*
 * Turns a chosen photo into a mosaic whose tiles come from other gallery photos, using an OpenGL
 * surface and the native ImageUtils routines. The user picks a photo from the gallery or camera,
 * which is cropped square; startCreatingMosaic then queues GL setup through runonDrawFrame. Once
 * setup is done, onDrawFrame loops frame after frame: it asks the UI thread to load a random tile
 * image and uploads the latest one as a texture, until ImageUtils reports completion. The pixel
 * buffer is then turned into a bitmap and the save screen is shown. The fields textureBitmap,
 * pixels and the isReadyToRender and isLoading flags are shared across the UI, GL and image-loader
 * threads.
 */
package com.ixronex.photo.mosaic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elririo.CancelDialog;
import com.elririo.SaveDialog;
import com.belremex.CropBitmap;
import com.belremex.CropCaptureImage;
import com.belremex.ImageUtils;
import com.belremex.PhotoSelector;
import com.belremex.SaveImage;
import com.example.galleryfragment.GalleryActivity;
import com.solromex.CategoryFragment;
import com.solromex.ImageSelectionFragment;
import com.solromex.SaveFragment;
import com.solromex.ShareFragment;
import com.jpm.utils.GlUtils;
import com.jpm.utils.MathUtils;
import com.jpm.utils.Texture;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utils.WakeLocker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MosiacActivity extends FragmentActivity implements
		GLSurfaceView.Renderer, OnClickListener {
	/**
	 * GL texture of the selected photo, created on the GL thread in startCreatingMosaic; its
	 * handle is passed to ImageUtils.init.
	 */
	Texture baseTexture;
	/**
	 * Output mosaic size in pixels; calculateTileAndImageSize replaces these defaults with a
	 * square of 512, 1024 or 2000 before each run.
	 */
	int imageWidth = 2000;
	int imageHeight = 2000;
	/**
	 * Tile side in pixels, derived as ratio times image side; with the default tile ratio of 20
	 * and a 2000 image, this is 0.024 * 2000 = 48.
	 */
	int tileWidth = 150;
	int tileHeight = 150;

	/**
	 * Passed unchanged to ImageUtils.init with each run.
	 */
	public int mosaicType = 0;

	/**
	 * Set on the GL thread only after ImageUtils.init has run; while true, onDrawFrame keeps
	 * driving the tile loop.
	 */
	public boolean isReadyToRender = false;

	/**
	 * Gates startCreatingMosaic, and decides whether the plus button comes back when the source
	 * dialog closes.
	 */
	public boolean isPhotoSelected = false;

	/**
	 * Decides whether back on the save screen prompts with SaveDialog or returns straight to photo
	 * selection.
	 */
	public boolean isPhotoSaved = false;

	public GLSurfaceView glSurfaceView;
	public ZoomableImageView imageView;
	public ImageSelectionFragment imageselectionFragment;
	public CategoryFragment categoryFragemt;
	SaveFragment saveFragment;
	ShareFragment shareFragment;
	public Button selectedImageButton;

	Fragment currentFragment;
	Button customGalleryButton;

	ArrayList<String> imageList;
	/**
	 * True when no tile load is in flight; LoadImageRunnable starts a new load only then, so at
	 * most one load runs at a time.
	 */
	boolean isLoading = true;

	public Bitmap bitmap;
	/**
	 * Written by the image-loader callback and read on the GL thread, hence volatile; it holds the
	 * newest 100x100 tile image.
	 */
	volatile Bitmap textureBitmap;
	Texture texture;
	public int[] categoryList = new int[] { R.string.mosaic1,
			R.string.mosaic2, R.string.mosaic3, R.string.mosaic4,
			R.string.mosaic5, R.string.mosaic6, R.string.mosaic7,
			R.string.mosaic8, R.string.mosaic9, R.string.mosaic10,
			R.string.mosaic11, R.string.mosaic12, R.string.mosaic13,
			R.string.mosaic14, R.string.mosaic15, R.string.mosaic16,
			R.string.mosaic17, R.string.mosaic18 };

	/**
	 * Work that must run with the GL context current; guarded by synchronizing on the queue
	 * itself, and drained at one item per frame.
	 */
	Queue<Runnable> runnableQueqe = new LinkedList<Runnable>();
	boolean flag = true;
	/**
	 * Window size minus a margin of 40 proportional units; the width is used for both sides of the
	 * GL view, so the view is square.
	 */
	int scr_width;
	int scr_height;

	ImageView backgroundImageView;
	private File files;
	private Bitmap selectedBitmap;
	String mCurrentPhotoPath;

	private ImageLoader imageLoader;
	/**
	 * ARGB output buffer of exactly imageWidth * imageHeight ints, filled through
	 * ImageUtils.getImage and read by createPixelsToBitmap.
	 */
	int[] pixels;
	/**
	 * isReadyToRender is cleared on the UI thread, so the GL thread may post the completion
	 * runnable on several frames; this flag makes only the first one build the bitmap.
	 */
	boolean isSaved = false;
	private static final int REQUEST_CAMERA = 12;
	private String path;
	private Uri selectedImageUri;
	private File file;
	SharedPreferences sharepref;
	public static final String FolderName = "Mosaic";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mosiac);
		GlUtils.setContext(this);
		init();
		initImageLoader();

		LayoutUtils.setContext(this);
		// The 40-unit margin matches the 20-unit x and y offset that setGlSurface gives the GL
		// view on each side.
		scr_width = LayoutUtils.getWindowWidth() - (int) LayoutUtils.getPropWidth(40);
		scr_height = LayoutUtils.getWindowHeight() - (int) LayoutUtils.getPropWidth(40);
		// Must follow the scr_width computation, since the view's layout size is taken from it.
		setGlSurface();
		ImageUtils.loadLibrary();

		loadAds();
	}

	private void loadAds() {
		((MApplication)getApplication()).loadAds(this, null, null, getString(R.string.fullpage_id));
	}

	@SuppressLint("NewApi")
	private void setGlSurface() {
		glSurfaceView = getGlSurfaceView(1);

		// Square layout, scr_width on both sides, matching the square viewport passed to
		// ImageUtils.init.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				scr_width, scr_width);
		glSurfaceView.setX((int) LayoutUtils.getPropWidth(20));
		glSurfaceView.setY((int) LayoutUtils.getPropWidth(20));
		addContentView(glSurfaceView, layoutParams);
		// Stays hidden until startCreatingMosaic makes it visible.
		glSurfaceView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

	}

	/**
	 * Runs on the GL thread. Because the render mode is when-dirty, frames come from requestRender
	 * or view events, so each unfinished pass requests the next frame to keep the loop alive. It
	 * runs at most one queued runnable per frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (runnableQueqe) {
			if (!runnableQueqe.isEmpty()) {
				runnableQueqe.poll().run();
			}
		}
		if (isReadyToRender) {

			// The buffer was already filled by earlier getImage calls; the UI thread converts it
			// and switches to the save screen.
			if (ImageUtils.isCompleted()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						createPixelsToBitmap();
						isReadyToRender = false;
						glSurfaceView.setVisibility(View.INVISIBLE);
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.setCustomAnimations(
								R.anim.enter, R.anim.exit, R.anim.pop_enter,
								R.anim.pop_exit);
						changeScreen(saveFragment, fragmentTransaction);
						WakeLocker.release();
					}
				});

			} else {

				// A load request is posted every frame, but LoadImageRunnable skips it while a
				// load is still in flight.
				runOnUiThread(new LoadImageRunnable());

				// The previous texture is deleted before a new one is made, so only one tile
				// texture exists at a time; if no new image has arrived, the last one is uploaded
				// again.
				if (textureBitmap != null) {
					if (texture != null)
						GLES20.glDeleteTextures(1, new int[] { texture.getTextureHandle() }, 0);
					texture = new Texture(textureBitmap, false);
					// The returned array is stored back, so pixels always refers to what
					// ImageUtils hands out.
					pixels = ImageUtils.getImage(pixels, texture.getTextureHandle());
				}
				glSurfaceView.requestRender();
			}
		}
	}

	/**
	 * Callable from any thread; the runnable runs on the GL thread on a later frame, which GL
	 * calls such as texture creation need.
	 */
	public void runonDrawFrame(Runnable runnable) {
		synchronized (runnableQueqe) {
			runnableQueqe.add(runnable);
		}
	}

	/**
	 * Bitmap.createBitmap needs at least imageWidth * imageHeight colours;
	 * calculateTileAndImageSize sizes pixels to exactly that.
	 */
	private void createPixelsToBitmap() {
		if (!isSaved) {
			bitmap = Bitmap.createBitmap(pixels, imageWidth, imageHeight,
					Config.ARGB_8888);
			imageView.setImageBitmap(bitmap);
			isSaved = true;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	/**
	 * Sizes the background and preview views as squares from the window width, loads the gallery
	 * paths used as tile sources, and opens on the image selection screen.
	 */
	private void init() {
		sharepref = PreferenceManager.getDefaultSharedPreferences(this);
		backgroundImageView = (ImageView) findViewById(R.id.backimage);
		backgroundImageView.getLayoutParams().height = LayoutUtils.getWindowWidth();
		backgroundImageView.getLayoutParams().width = LayoutUtils.getWindowWidth();

		imageView = (ZoomableImageView) findViewById(R.id.image_area_box);
		imageView.getLayoutParams().height = LayoutUtils.getWindowWidth() - (int)LayoutUtils.getPropWidth(40);
		imageView.getLayoutParams().width = LayoutUtils.getWindowWidth() - (int)LayoutUtils.getPropWidth(40);
	
		imageList = getGalleryPhotos();


		selectedImageButton = (Button) findViewById(R.id.plus);
		selectedImageButton.setOnClickListener(this);

		categoryFragemt = new CategoryFragment();
		imageselectionFragment = new ImageSelectionFragment();
		saveFragment = new SaveFragment();
		shareFragment = new ShareFragment();

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		changeScreen(imageselectionFragment, fragmentTransaction);
	}

	/**
	 * Commits the replacement and records the fragment, which onBackPressed uses to decide where
	 * back leads.
	 */
	public void changeScreen(Fragment fragment, FragmentTransaction transection) {
		transection.replace(R.id.container, fragment, "TAG").commit();
		currentFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 30 is handled first in onActivityResult, where it replaces the tile source
		// list.
		case R.id.gallery:
			startActivityForResult(new Intent(this, GalleryActivity.class), 30);
			break;
		case R.id.plus:
			// The button is hidden while the dialog is open; the dialog's cancel and dismiss
			// listeners bring it back unless a photo has been chosen.
			ImageSelectionDialog();
			v.setVisibility(View.INVISIBLE);
			break;
		}

	}

	/**
	 * Reloads the whole gallery as the tile source. An empty gallery returns early, so the
	 * category screen never opens without tile paths. Posting defers the transaction to a later
	 * pass of the message loop.
	 */
	public void selectAllImage() {
		imageList = getGalleryPhotos();
		if (imageList.isEmpty())
			return;
		Handler handler = new Handler();
		handler.post(new Runnable() {

			@Override
			public void run() {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.animation_zoomin,
						R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
				changeScreen(categoryFragemt, fragmentTransaction);
			}
		});

	}

	/**
	 * Does nothing until a photo is selected. It sizes the buffers from preferences, shows the GL
	 * view and queues texture creation plus ImageUtils.init on the GL thread. isReadyToRender is
	 * set there, after init, so onDrawFrame never drives the loop with uninitialised native state;
	 * isSaved is reset so the new result gets its own bitmap.
	 */
	public void startCreatingMosaic() {
		if (isPhotoSelected) {
			setTileAndImageAccordingToPerference();
			glSurfaceView.setVisibility(View.VISIBLE);
			runonDrawFrame(new Runnable() {
				@Override
				public void run() {
					baseTexture = new Texture(bitmap, false);
					ImageUtils.init(imageWidth, imageHeight, tileWidth,
							tileHeight, scr_width, scr_width,
							baseTexture.getTextureHandle(), mosaicType);
					isReadyToRender = true;
					isSaved = false;
				}
			});
			glSurfaceView.onResume();
		}
	}

	/**
	 * Shows a title-less, transparent, top-anchored dialog offering the gallery or the camera as
	 * the photo source.
	 */
	public void ImageSelectionDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP;
		wlp.y = 170;
		window.setAttributes(wlp);
		dialog.setContentView(R.layout.dialog_menu_layout);

		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(!isPhotoSelected)
				selectedImageButton.setVisibility(View.VISIBLE);
			}
		});
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(!isPhotoSelected)
				selectedImageButton.setVisibility(View.VISIBLE);
			}
		});
		Button galleryButton = (Button) dialog.findViewById(R.id.galarybtn);
		galleryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				PhotoSelector.openGallary(MosiacActivity.this);
				dialog.dismiss();
			}
		});

		Button cameraButton = (Button) dialog.findViewById(R.id.camerabtn);
		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Above API 23 the camera goes through the permission dispatcher, which calls
				// startCamera once storage access is granted; older versions open the camera
				// directly.
				if (Build.VERSION.SDK_INT > 23) {
					MosiacActivityPermissionsDispatcher.startCameraWithCheck(MosiacActivity.this);
				}else{
					PhotoSelector.openCamera(MosiacActivity.this);
				}

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 30) {
			if (resultCode == RESULT_OK) {
				// The user's chosen tile paths arrive as a string list under the key "data".
				imageList = data.getStringArrayListExtra("data");

				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						FragmentTransaction fragmentTransaction = getSupportFragmentManager()
								.beginTransaction();
						fragmentTransaction.setCustomAnimations(R.anim.enter,
								R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
						changeScreen(categoryFragemt, fragmentTransaction);
					}
				});
			}
			// Returning here keeps request 30 out of the photo-selection handling below.
			return;
		}
		if (Build.VERSION.SDK_INT > 23) {
			// A cancelled picker, camera or crop leaves the photo as it was
			if (resultCode != RESULT_OK)
				return;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			if (requestCode == PhotoSelector.GALLERY_REQUEST) {
				String selectedImagePath = PhotoSelector.result(this,
						requestCode, resultCode, data);
				selectedImageUri = Uri.fromFile(new File(selectedImagePath));
				// Source and destination are the same URI, so the 1:1 crop overwrites the picked
				// file. If the crop result returns under a request code other than these two,
				// neither branch runs, file still names this path, and the decode below reads the
				// cropped contents.
				UCrop.of(selectedImageUri, selectedImageUri).withAspectRatio(1, 1).start(this);
				Uri uri = Uri.fromFile(new File(selectedImagePath));
				this.file = new File(uri.getPath());
				this.selectedBitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
								
			}
			if (requestCode == REQUEST_CAMERA) {
				// mCurrentPhotoPath carries a "file:" prefix from createImageFile, so parsing it
				// gives a file URI whose getPath is the absolute path.
				Uri cameraUri = Uri.parse(mCurrentPhotoPath);
				this.file = new File(cameraUri.getPath());
				UCrop.of(cameraUri, cameraUri).withAspectRatio(1, 1).start(this);
				 try
                 {
					 Uri photoUri = Uri.parse(mCurrentPhotoPath);
					this.file = new File(photoUri.getPath());
                     
                     // Opening the stream fails with an IOException when the capture file is
                     // missing, which returns before the current photo is touched.
                     FileInputStream in1 = new FileInputStream(this.file);
                     in1.close();
                     this.selectedBitmap = BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
                 }
                 catch (IOException e) 
                 {
                   return;
                 }
			}
			

			try {
				bitmap = selectedBitmap;
				// Decodes whatever file currently names, so the preview shows the file's latest
				// contents for the gallery, camera and crop returns alike.
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			} catch (Exception e) {
				e.printStackTrace();
			}

			imageView.setImageBitmap(bitmap);
			isPhotoSelected = true;
			selectedImageButton.setVisibility(View.INVISIBLE);
		} else {

			// A picker or camera result yields a path that is sent to CropCaptureImage; the crop
			// comes back as PIC_CROP, and its file is decoded and then deleted.
			String selectedImagePath = PhotoSelector.result(this,
					requestCode, resultCode, data);
			if (selectedImagePath != null) {
				CropCaptureImage.performCrop(this, Uri.fromFile(new File(selectedImagePath)));
			}

			if (requestCode == CropCaptureImage.PIC_CROP && resultCode == RESULT_OK) {
				bitmap = BitmapFactory.decodeFile(CropCaptureImage.cropFilePath);
				SaveImage.deleteFile(CropCaptureImage.cropFilePath);
				imageView.setImageBitmap(bitmap);
				isPhotoSelected = true;
				selectedImageButton.setVisibility(View.INVISIBLE);
			}



		}
	}

	/**
	 * Queries MediaStore for image file paths ordered by _ID and returns them reversed, so higher
	 * IDs come first. Errors are logged and leave a partial or empty list, never null.
	 */
	private ArrayList<String> getGalleryPhotos() {
		final ArrayList<String> imagestring = new ArrayList<>();
		try {

			final String[] columns = {
					MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			final String orderBy = MediaStore.Images.Media._ID;

			Cursor imagecursor = managedQuery(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					orderBy);
			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					String data = imagecursor
							.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
					imagestring.add(data);
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Collections.reverse(imagestring);
		return imagestring;
	}

	/**
	 * Tile images are decoded as RGB_565, which takes half the memory of ARGB_8888, and the weak
	 * memory cache lets the GC reclaim them; disc copies are limited to 100x100 PNG, the same size
	 * the tiles are cropped to.
	 */
	private void initImageLoader() {
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.discCacheExtraOptions(100, 100, CompressFormat.PNG, 0)
				.memoryCache(new WeakMemoryCache()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	/**
	 * Posted to the UI thread from onDrawFrame. A random path is drawn on every run, even when a
	 * load is in flight and the run is skipped.
	 */
	private class LoadImageRunnable implements Runnable {


		@Override
		public void run() {
			String path = imageList.get(MathUtils.random(0, imageList.size() -1));
			if (isLoading) {
				imageLoader.loadImage("file://" + path,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								// Each terminal callback sets the flag back to true, so a failed
								// or cancelled load never blocks later ones.
								isLoading = false;
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								isLoading = true;
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {

								if (loadedImage != null) {
									try {
										// Centre-crops to 100x100; the next GL frame uploads this
										// image as the tile texture.
										textureBitmap =  CropBitmap.centreCropBitmap(loadedImage, 100, 100);

									} catch (Exception e) {
										System.out.println("error can't scale");

									}
								}
								isLoading = true;

							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								isLoading = true;
								
							}
						});
			}

		}

	}

	/**
	 * Invoked through MosiacActivityPermissionsDispatcher once WRITE_EXTERNAL_STORAGE is granted;
	 * above API 23 it launches camera capture.
	 */
	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void startCamera() {
		try {
			if (Build.VERSION.SDK_INT > 23) {
				dispatchTakePictureIntent();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Shown before the permission request; Allow continues the request and Deny cancels it.
	 */
	@OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void showRationaleForCamera(final PermissionRequest request) {
		new AlertDialog.Builder(this)
				.setMessage("Access to External Storage is required")
				.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.proceed();
					}
				})
				.setNegativeButton("Deny", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the dispatcher can go on to startCamera or drop the request.
		MosiacActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Creates a uniquely named JPEG in DCIM/Camera (the prefix plus a random suffix from
	 * createTempFile) and records its path with a "file:" prefix for onActivityResult.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";

		File albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		File imageF = File.createTempFile(imageFileName, ".jpg", albumF);
		mCurrentPhotoPath = "file:" + imageF.getAbsolutePath();
		return imageF;
	}

	/**
	 * Launches capture only if some activity can handle it; the camera writes the full image to
	 * the file through a FileProvider content URI, and the result returns under REQUEST_CAMERA.
	 */
	private void dispatchTakePictureIntent() throws IOException {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			Uri photoURI = null;
			try {
				photoFile = createImageFile();
				path = photoFile.getAbsolutePath();
				photoURI = FileProvider.getUriForFile(this, "com.ixronex.photo.mosaic.provider", photoFile);
			} catch (IOException e) {
				Log.e("TakePicture", e.getMessage());
				return;
			}
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(takePictureIntent, REQUEST_CAMERA);
		}
	}

	@Override
	public void onBackPressed() {
		if (currentFragment instanceof ImageSelectionFragment) {
			finish();
			overridePendingTransition(R.anim.animation_leftside_out,
					R.anim.animation_rightside_in);
		} else if (currentFragment instanceof CategoryFragment) {
			if (categoryFragemt.isMosaicCreatingStarted) {
				new CancelDialog(this, CancelDialog.MosaicState.APP_EXIT, null).show();
			} else {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.animation_leftside_out,
						R.anim.animation_rightside_in);
				changeScreen(imageselectionFragment, fragmentTransaction);
				// Stops the render loop and clears the photo so a fresh one can be picked.
				if (isReadyToRender) {
					isReadyToRender = false;
					isPhotoSelected = false;
					selectedImageButton.setVisibility(View.VISIBLE);
					glSurfaceView.setVisibility(View.INVISIBLE);
					imageView.setImageResource(android.R.color.transparent);
				}
			}
		} else if (currentFragment instanceof SaveFragment) {
			if (!isPhotoSaved) {
				new SaveDialog(this, bitmap).show();
			} else {
				isPhotoSelected = false;
				selectedImageButton.setVisibility(View.VISIBLE);
				imageView.setImageResource(android.R.color.transparent);
				FragmentTransaction fragmentTransaction = getSupportFragmentManager()
						.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.animation_leftside_out,
						R.anim.animation_rightside_in);
				changeScreen(imageselectionFragment, fragmentTransaction);
			}

		} else if (currentFragment instanceof ShareFragment) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.setCustomAnimations(R.anim.animation_leftside_out,
					R.anim.animation_rightside_in);
			changeScreen(saveFragment, fragmentTransaction);
		}

	}

	@Override
	protected void onPause() {
		// Pauses the GL thread; setPreserveEGLContextOnPause asks to keep the context, and with it
		// the textures, across the pause.
		WakeLocker.release();
		glSurfaceView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		glSurfaceView.onResume();
		super.onResume();
	}

	/**
	 * Frees the pixel memory of the result and the last tile image.
	 */
	@Override
	protected void onDestroy() {
		if (bitmap != null)
			bitmap.recycle();
		if (textureBitmap != null)
			textureBitmap.recycle();
		WakeLocker.release();
		super.onDestroy();
	}

	private int getGLSupport() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means ES 2.0;
		// the returned 2 or 1 becomes the EGL client version.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		if (supportsEs2) {
			return 2;
		}
		return 1;
	}

	@SuppressLint("NewApi")
	private GLSurfaceView getGlSurfaceView(int id) {
		if (glSurfaceView != null) {
			Log.e("GL_SURFACE_VIEW", "glsurface is not  null");
		}

		GLSurfaceView gLSurfaceView = new GLSurfaceView(this);
		gLSurfaceView.setEGLContextClientVersion(getGLSupport());
		gLSurfaceView.setRenderer(this);
		gLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		gLSurfaceView.setPreserveEGLContextOnPause(true);
		return gLSurfaceView;
	}

	/**
	 * Makes the image a square of side tile, with tile squares of side ratio * tile truncated;
	 * e.g. 1024 with ratio 0.024 gives 24.576, so 24. A fresh buffer of exactly side * side ints
	 * is allocated.
	 */
	private void calculateTileAndImageSize(float ratio, int tile) {
		imageHeight = imageWidth = tile;
		tileHeight = tileWidth = (int) (ratio * tile);
		pixels = null;
		pixels = new int[imageWidth * imageHeight];
	}

	/**
	 * PREF_TILE_SIZE defaults to 20 and PREF_IMAGE_SIZE to 2; quality 0 maps to 512, 1 to 1024,
	 * and any other value keeps 2000.
	 */
	private void setTileAndImageAccordingToPerference() {
		int tileRatio = sharepref.getInt(SettingActivity.PREF_TILE_SIZE, 20);
		int imageQuality = sharepref.getInt(SettingActivity.PREF_IMAGE_SIZE, 2);
		int tile = 2000;
		switch (imageQuality) {
		case 0:
			tile = 512;
			break;
		case 1:
			tile = 1024;
			break;
		default:
			break;
		}
		calculateTileAndImageSize(getTileRatio(tileRatio), tile);
	}

	public void shareFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.enter,
				R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
		changeScreen(shareFragment, fragmentTransaction);
	}

	/**
	 * Linear map from the preference to a fraction of the image side: 0 gives 0.005, 100 gives
	 * 0.1, and 20 gives 0.019 + 0.005 = 0.024.
	 */
	private float getTileRatio(int tileRatio) {
		return ((float) tileRatio * (0.095f)) / 100 + 0.005f;
	}

}
