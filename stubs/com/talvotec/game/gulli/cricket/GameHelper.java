package com.talvotec.game.gulli.cricket;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the games sign-in helper (the sign-in service is not part of this project). There
 * is no service to sign in to, so every start reports onSignInFailed.
 */
public class GameHelper {
	GameHelperListener listener;

	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		listener.onSignInFailed();
	}

	public void onStop() {
	}

	/**
	 * This is ignored here, while the real helper uses the result to finish a sign-in it started.
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}
}
