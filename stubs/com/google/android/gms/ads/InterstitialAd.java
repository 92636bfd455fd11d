package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's full-screen ad (not part of this project). No ad server is reached: a
 * load finishes on the main looper and reports onAdLoaded(); show() shows only a loaded ad, which
 * it uses up.
 */
public class InterstitialAd {
	String adUnitId;
	AdListener listener;
	boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null)
					listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Nothing is displayed and no listener method is called, while the real ad opens full screen
	 * and reports its opening and closing.
	 */
	public void show() {
		if (loaded)
			loaded = false;
	}
}
