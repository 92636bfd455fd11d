/*
 * Closes the Start activity and zeroes the shared progress counter and the game score.
 */
package com.talvotec.game.gulli.cricket;

import android.content.DialogInterface;

class QuitClickListener implements DialogInterface.OnClickListener {
	final Start activity;

	QuitClickListener(Start activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// finish() returns at once, so the resets below still run.
		activity.finish();
		SoundManager.progress=0;
		activity.game.gameState.score=0;
	}
}
