package com.talvotec.game.gulli.cricket;

/**
 * Stand-in for the sign-in helper's listener (the games sign-in service is not part of this
 * project).
 */
public interface GameHelperListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
