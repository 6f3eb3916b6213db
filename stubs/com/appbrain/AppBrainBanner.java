// Stand-in for the AppBrain ad service's banner: an empty view that reports that no ad came.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	private BannerListener listener;

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void setBannerListener(BannerListener bannerListener) {
		listener = bannerListener;
	}

	public void setTitleIndex(int index) {
	}

	public void setButtonTextIndex(int index) {
	}

	public void setDesign(int design) {
	}

	public void setColors(int colors) {
	}

	/**
	 * Reports failure at once, whereas AppBrain's banner calls back after its ad request
	 * completes.
	 */
	public void requestAd() {
		if (listener != null)
			listener.onAdRequestDone(false);
	}
}
