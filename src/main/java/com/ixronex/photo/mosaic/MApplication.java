/*
 * Stand-in for the ad network: the ad SDK is not part of these sources, so
 * loadAds shows no ads.
 */
package com.ixronex.photo.mosaic;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

public class MApplication extends Application {

	public void loadAds(Activity activity, ViewGroup bannerLayout, String bannerId, String fullPageId) {
	}
}
