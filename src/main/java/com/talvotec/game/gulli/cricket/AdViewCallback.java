package com.talvotec.game.gulli.cricket;

import com.google.android.gms.ads.AdListener;

/**
 * Each call to onAdLoaded() raises the banner view above its siblings so it stays visible.
 */
class AdViewCallback extends AdListener {
	final Start activity;

	AdViewCallback(Start activity) {
		this.activity=activity;
	}

	@Override
	public void onAdLoaded() {
		activity.bannerAdView.bringToFront();
	}
}
