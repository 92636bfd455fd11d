package com.talvotec.game.gulli.cricket;

import com.google.android.gms.ads.a_2;

/**
 * a() is called once the interstitial has loaded; it is only reported, showing waits for
 * showInterstitialLater.
 */
class InterstitialAdListener extends a_2 {
	final Start activity;

	InterstitialAdListener(Start activity) {
		this.activity=activity;
	}

	@Override
	public void a() {
		System.out.println("Loaded Start .................");
	}
}
