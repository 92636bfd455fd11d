/*
 * Receives ad callbacks for Start: only onAdLoaded is overridden, printing a line to standard
 * output, and every other event falls through to AdListener.
 */
package com.talvotec.game.gulli.cricket;

import com.google.android.gms.ads.AdListener;

/**
 * onAdLoaded() is called once the interstitial has loaded; it is only reported, showing waits for
 * showInterstitialLater.
 */
class InterstitialAdListener extends AdListener {
	final Start activity;

	InterstitialAdListener(Start activity) {
		this.activity=activity;
	}

	@Override
	public void onAdLoaded() {
		System.out.println("Loaded Start .................");
	}
}
