/*
 * Every message, whatever its what code or arguments, makes the owning Start activity show its
 * interstitial.
 */
package com.talvotec.game.gulli.cricket;

import android.os.Handler;
import android.os.Message;

class DelayHandler extends Handler {
	final Start activity;

	DelayHandler(Start activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showInterstitialNow();
	}
}
