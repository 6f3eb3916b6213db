// Stand-in for the Google Mobile Ads service's interstitial: no ad ever loads, so none is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	/**
	 * Does nothing, unlike the real interstitial, which requests an ad and calls the listener.
	 */
	public void loadAd(AdRequest request) {
	}

	public void show() {
	}
}
