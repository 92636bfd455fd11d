package com.talvotec.game.gulli.cricket;

import com.google.android.gms.ads.a_2;

/**
 * Each call to a() raises the banner view above its siblings so it stays visible.
 */
class AdViewCallback extends a_2 {
	final Start activity;

	AdViewCallback(Start activity) {
		this.activity=activity;
	}

	@Override
	public void a() {
		activity.bannerAdView.bringToFront();
	}
}
