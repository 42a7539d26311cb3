/*
 * Runs mosaic creation end to end on the mosaic screen. It covers the save screen and its mixed
 * pixels, an empty gallery, a missing base photo, the starred styles past Launcher.indexRange, and
 * stopping or leaving while frames are still being drawn. Most tests build on the shared helpers:
 * startMosaic picks a red and blue photo and green tiles, and createMosaic also drains the looper.
 */
package com.ixronex.photo.mosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixronex.photo.mosaic.stubs.GLES20StandIn;
import com.solromex.CategoryFragment;
import com.solromex.ImageSelectionFragment;
import com.solromex.SaveFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MosaicCreateTest extends MosaicScreens {

	@Test
	public void createEndsOnSaveScreenWithTilesMixedIntoBase() throws Exception {
		picture(gallery("Pictures"), "b.png", Color.GREEN, Color.GREEN);
		// The texture list is static, so it is counted before creating and only the growth is
		// checked.
		int textures = GLES20StandIn.textures.size();
		createMosaic();
		assertTrue(screen() instanceof SaveFragment);
		// With imageSize 0 the result is 512 pixels wide. At (128, 256) the red left half mixed
		// half-and-half with the green tiles gives 0x7F red and 0x7F green; at (384, 256) the blue
		// right half gives 0x7F green and 0x7F blue.
		assertEquals(512, activity.bitmap.getWidth());
		assertEquals(0xFF7F7F00, activity.bitmap.getPixel(128, 256));
		assertEquals(0xFF007F7F, activity.bitmap.getPixel(384, 256));
		// the base photo and the last tile picture are left on the GPU
		assertEquals(textures + 2, GLES20StandIn.textures.size());
	}

	@Test
	public void allWithEmptyGalleryStaysOnPictureChoice() {
		// With no pictures anywhere, choosing all of the gallery doesn't move on to the style
		// screen.
		useAllOfGallery();
		assertTrue(screen() instanceof ImageSelectionFragment);
	}

	@Test
	public void createWithoutPhotoAsksForOne() throws Exception {
		picture(gallery("DCIM"), "a.png", Color.GREEN, Color.GREEN);
		useAllOfGallery();
		// Tiles exist but no base photo was picked, so Create only shows the selectphoto toast and
		// creation never starts.
		create();
		assertEquals(activity.getString(R.string.selectphoto), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.categoryFragemt.isMosaicCreatingStarted);
	}

	@Test
	public void stylesAfterIndexRangeAreStarred() throws Exception {
		picture(gallery("DCIM"), "a.png", Color.GREEN, Color.GREEN);
		useAllOfGallery();
		ListView styles = (ListView) activity.findViewById(R.id.categoryListView);
		assertEquals(18, styles.getCount());
		// The row at Launcher.indexRange has no star background, while the next row has one, so
		// the stars begin just past that index.
		assertNull(styles.getAdapter().getView(Launcher.indexRange, null, styles).findViewById(R.id.star_v).getBackground());
		assertNotNull(styles.getAdapter().getView(Launcher.indexRange + 1, null, styles).findViewById(R.id.star_v).getBackground());
	}

	/** Starts creating, then does what the user does while the first frames are drawn. */
	private void duringCreation(Runnable user) throws Exception {
		startMosaic();
		// Both runnables run in the order posted when idle drains the main looper. The second one
		// presses yes on the dialog that the user's action is expected to open.
		Handler main = new Handler(Looper.getMainLooper());
		main.post(user);
		main.post(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes_button).performClick());
		idle();
	}

	@Test
	public void stopAsksThenStopsCreating() throws Exception {
		// Pressing Create again while creating acts as stop; after yes, the style screen remains
		// with rendering off and the drawing surface hidden.
		duringCreation(() -> activity.findViewById(R.id.createButton).performClick());
		assertTrue(screen() instanceof CategoryFragment);
		assertFalse(activity.categoryFragemt.isMosaicCreatingStarted);
		assertFalse(activity.isReadyToRender);
		assertEquals(View.INVISIBLE, activity.glSurfaceView.getVisibility());
	}

	@Test
	public void backDuringCreationAsksThenReturnsToPictureChoice() throws Exception {
		// Back with yes goes further: it returns to the picture choice and drops the selected
		// photo.
		duringCreation(() -> activity.onBackPressed());
		assertTrue(screen() instanceof ImageSelectionFragment);
		assertFalse(activity.isPhotoSelected);
		assertEquals(View.VISIBLE, activity.selectedImageButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.glSurfaceView.getVisibility());
	}
}
