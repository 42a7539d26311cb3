/*
 * Stand-in for the device's media provider, which Robolectric doesn't serve:
 * answers queries on MediaStore's external images (and on one of them by id)
 * with the .jpg, .jpeg and .png files under external storage. Tests register it
 * with Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
package com.ixronex.photo.mosaic.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * Unlike the real media provider, this ignores selection, selectionArgs and sortOrder: rows
	 * are ordered by path, and each _ID is the file's 1-based position, so ids shift when files
	 * change.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		if (projection == null) {
			projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.DISPLAY_NAME };
		}
		List<File> pictures = new ArrayList<>();
		collect(Environment.getExternalStorageDirectory(), pictures);
		Collections.sort(pictures);
		boolean one = !uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < pictures.size(); i++) {
			long id = i + 1;
			if (one && id != ContentUris.parseId(uri)) {
				continue;
			}
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection) {
				row.add(column.equals(MediaStore.Images.Media._ID) ? id
						: column.equals(MediaStore.Images.Media.DATA) ? pictures.get(i).getPath()
								: pictures.get(i).getName());
			}
		}
		return cursor;
	}

	private static void collect(File dir, List<File> pictures) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				collect(file, pictures);
			} else if (file.getName().matches(".*\\.(jpg|jpeg|png)")) {
				pictures.add(file);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Unlike the real provider, insert, delete and update change nothing.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
