/*
 * Covers choosing tile pictures, either all of the gallery or through the gallery screen. The
 * gallery screen shows folders; a tap chooses a whole folder, and a long click opens that folder's
 * pictures for single choices, which are shown as a strip. Done or cancel finishes it, and done is
 * refused with no choice. Its result is handed back to the mosaic screen under request code 30,
 * and the chosen paths then become activity.imageList on the style screen.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.example.galleryfragment.GalleryActivity;
import com.solromex.CategoryFragment;
import com.solromex.ImageSelectionFragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TilePicturesTest extends MosaicScreens {
	private String a1, a2, b1;

	@Before
	public void twoFolders() throws Exception {
		// Two folders: A holds a PNG and a JPEG, B holds one PNG; the paths are compared later.
		a1 = picture(gallery("A"), "1.png", Color.RED, Color.RED).getPath();
		a2 = picture(gallery("A"), "2.jpg", Color.GREEN, Color.GREEN).getPath();
		b1 = picture(gallery("B"), "1.png", Color.BLUE, Color.BLUE).getPath();
	}

	private void assertStylesWith(String... pictures) {
		assertTrue(screen() instanceof CategoryFragment);
		// Compared as sets, since the order of imageList isn't checked.
		assertEquals(new HashSet<>(Arrays.asList(pictures)), new HashSet<>(activity.imageList));
	}

	@Test
	public void allUsesEveryGalleryPicture() {
		useAllOfGallery();
		assertStylesWith(a1, a2, b1);
	}

	private GalleryActivity openGallery() {
		activity.findViewById(R.id.gallery).performClick();
		// Peeking leaves the start request queued so done can answer it later; the gallery
		// activity is built by hand from that intent.
		Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
	}

	private static GridView grid(GalleryActivity gallery) {
		idle();
		return (GridView) gallery.findViewById(R.id.gallerygridView);
	}

	private static View tap(GridView grid, int position) {
		View item = grid.getAdapter().getView(position, null, grid);
		grid.performItemClick(item, position, position);
		return item;
	}

	/** Done on the gallery screen, its answer handed to the mosaic screen. */
	private List<String> done(GalleryActivity gallery) {
		gallery.findViewById(R.id.gallerydone).performClick();
		assertTrue(gallery.isFinishing());
		Intent result = shadowOf(gallery).getResultIntent();
		// Hands the gallery's own result code and intent back to the mosaic screen and returns the
		// paths it answered with under "data".
		answer(activity, 30, shadowOf(gallery).getResultCode(), result);
		idle();
		return result.getStringArrayListExtra("data");
	}

	@Test
	public void chosenFolderGivesItsPictures() {
		GalleryActivity gallery = openGallery();
		GridView folders = grid(gallery);
		assertEquals(2, folders.getCount());
		// Done with nothing chosen keeps the gallery open.
		gallery.findViewById(R.id.gallerydone).performClick();
		assertFalse(gallery.isFinishing());
		// Folder 1 is chosen and folder 0 is tapped twice, which toggles it off. A view reused for
		// row 0 from the marked row must hide its select mark, so recycled views don't carry a
		// stale mark.
		View marked = tap(folders, 1);
		tap(folders, 0);
		tap(folders, 0);
		View reused = folders.getAdapter().getView(0, marked, folders);
		assertEquals(View.INVISIBLE, reused.findViewById(R.id.selectBtn).getVisibility());
		assertEquals(Arrays.asList(b1), done(gallery));
		assertStylesWith(b1);
	}

	@Test
	public void chosenPicturesOfAFolder() {
		GalleryActivity gallery = openGallery();
		GridView folders = grid(gallery);
		// A long click opens folder 0's two pictures in the same grid.
		folders.getOnItemLongClickListener().onItemLongClick(folders, null, 0, 0);
		GridView pictures = grid(gallery);
		assertEquals(2, pictures.getCount());
		tap(pictures, 0);
		tap(pictures, 1);
		LinearLayout strip = (LinearLayout) gallery.findViewById(R.id.linear);
		// Each chosen picture adds a view to the strip, tagged with its path. Clicking it removes
		// that picture from the answer.
		assertEquals(2, strip.getChildCount());
		View first = strip.getChildAt(0).findViewById(R.id.selectedView);
		String removed = (String) first.getTag();
		first.performClick();
		assertEquals(1, strip.getChildCount());
		List<String> chosen = done(gallery);
		assertEquals(1, chosen.size());
		assertFalse(chosen.contains(removed));
		assertStylesWith(chosen.get(0));
	}

	@Test
	public void backReturnsToFoldersThenLeavesWithoutAnswer() {
		GalleryActivity gallery = openGallery();
		GridView folders = grid(gallery);
		folders.getOnItemLongClickListener().onItemLongClick(folders, null, 1, 1);
		assertEquals(1, grid(gallery).getCount());
		// Back on the pictures screen returns to the folders, and back on the folders finishes
		// with RESULT_CANCELED.
		gallery.findViewById(R.id.galleryback).performClick();
		assertEquals(2, grid(gallery).getCount());
		assertFalse(gallery.isFinishing());
		gallery.findViewById(R.id.galleryback).performClick();
		assertTrue(gallery.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
	}

	@Test
	public void folderChoiceAfterPicturesScreenCountsOnce() {
		GalleryActivity gallery = openGallery();
		tap(grid(gallery), 0);
		grid(gallery).getOnItemLongClickListener().onItemLongClick(grid(gallery), null, 1, 1);
		gallery.findViewById(R.id.galleryback).performClick();
		tap(grid(gallery), 1);
		// The answer is exactly b1: B's picture appears once, and the earlier tap on folder A
		// isn't part of it.
		assertEquals(Arrays.asList(b1), done(gallery));
	}

	@Test
	public void recreatedOnPicturesScreenShowsFoldersAndBackLeaves() {
		activity.findViewById(R.id.gallery).performClick();
		ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class,
				shadowOf(activity).peekNextStartedActivityForResult().intent).setup();
		grid(controller.get()).getOnItemLongClickListener().onItemLongClick(null, null, 1, 1);
		assertEquals(1, grid(controller.get()).getCount());
		// Recreated while on the pictures screen, the gallery comes back on the folder list, where
		// one back finishes it.
		GalleryActivity gallery = controller.recreate().get();
		assertEquals(2, grid(gallery).getCount());
		gallery.findViewById(R.id.galleryback).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void cancelKeepsThePictureChoiceWithoutAPhoto() {
		GalleryActivity gallery = openGallery();
		// Passing cancel's result back keeps the picture choice, with no photo selected and the
		// plus button visible.
		gallery.findViewById(R.id.cancaleBtn).performClick();
		assertTrue(gallery.isFinishing());
		answer(activity, 30, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		idle();
		assertTrue(screen() instanceof ImageSelectionFragment);
		assertFalse(activity.isPhotoSelected);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.plus).getVisibility());
	}
}
