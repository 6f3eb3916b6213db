// Stand-in for the AppBrain ad service: no ads are fetched or shown.
package com.appbrain;

import android.content.Context;

public class AppBrain {

	private static final AdService ads = new AdService();

	/**
	 * Does nothing here, whereas AppBrain's init sets up its SDK.
	 */
	public static void init(Context context) {
	}

	public static AdService getAds() {
		return ads;
	}

	public static void getSettings() {
	}
}
