/*
 * Supplies gallery grid cells that show local image files, taking each entry of the list as a file
 * path and loading it through the Universal Image Loader singleton. The constructor builds the
 * display options and loader configuration and initializes the shared loader before any cell is
 * drawn. getView reuses or inflates a cell, applies the current layout params and starts an
 * asynchronous load into its ImageView. setItemHeight swaps those layout params and refreshes, so
 * every cell drawn afterwards takes the new height.
 */
package com.example.galleryfragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.photo.mosaic.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Adapter Class For Gallery
 *
 */
public class PicAdapter extends BaseAdapter {

    /**
     * Shared by every cell's root layout; starts as fill-parent in both directions and is replaced
     * only by setItemHeight.
     */
    private RelativeLayout.LayoutParams mImageViewLayoutParams;
    private LayoutInflater inflater = null;
    public ArrayList<String> list;
    public DisplayImageOptions options;
    public ImageLoader imageLoader;
    private int mNumColumns = 0;
    private int mItemHeight = 0;

    public PicAdapter(ArrayList<String> list, Activity a) {
        this.list = list;
        this.inflater = (LayoutInflater) a
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving thumbnail memory at
        // the cost of alpha.
        options = new DisplayImageOptions.Builder().cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The weak memory cache lets the garbage collector reclaim decoded bitmaps under memory
        // pressure, and disc-cached copies are limited to 50x50 PNG.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                a).defaultDisplayImageOptions(options)
                .discCacheExtraOptions(50, 50, Bitmap.CompressFormat.PNG, 0)
                .memoryCache(new WeakMemoryCache()).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position rather than the path, so callers needing the path must read list
        // directly.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Now handle the main ImageView thumbnails
        if (convertView == null) {
            // Inflated without a parent, so the cell's height comes from the params set just below
            // rather than from the layout file.
            convertView = inflater.inflate(R.layout.photo_item, null);
        }
        RelativeLayout pr = (RelativeLayout) convertView.findViewById(R.id.pr);
        // Reapplied on every bind, including recycled cells, so a height change from setItemHeight
        // reaches cells already on screen after the refresh.
        pr.setLayoutParams(mImageViewLayoutParams);


        ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);

        // The absolute path is joined to a file URI scheme so the loader reads from local storage;
        // the load runs asynchronously.
        imageLoader.displayImage("file:///" + list.get(position), image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public void setItemHeight(int height) {
        // Skips rebuilding the params and refreshing when the height is unchanged; with the
        // initial value of 0, passing 0 does nothing.
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        // Full width, fixed height in pixels; notifyDataSetChanged then rebinds each visible cell
        // with these params.
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        notifyDataSetChanged();
    }
}
