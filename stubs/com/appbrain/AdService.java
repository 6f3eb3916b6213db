// Stand-in for the AppBrain ad service: the offer wall and interstitials show nothing.
package com.appbrain;

import android.content.Context;

public class AdService {

	public enum BorderSize { MEDIUM }

	public void setPopupBorder(int color, BorderSize size) {
	}

	public void showInterstitial(Context context) {
	}

	public void showOfferWall(Context context) {
	}
}
