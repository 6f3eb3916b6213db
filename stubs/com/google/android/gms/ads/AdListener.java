// Stand-in for the Google Mobile Ads service's ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
