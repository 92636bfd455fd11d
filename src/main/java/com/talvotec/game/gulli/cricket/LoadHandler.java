/*
 * Turns any message sent to it into a Start.loadInterstitial call, so the load runs on the
 * handler's thread whichever thread sends the message.
 */
package com.talvotec.game.gulli.cricket;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the creating thread's looper. Every message loads an interstitial, whatever its what
 * value.
 */
class LoadHandler extends Handler {
	final Start activity;

	LoadHandler(Start activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadInterstitial();
	}
}
