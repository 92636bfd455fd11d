/*
 * Whichever button is pressed, this resumes the game state held by the owning Start activity.
 */
package com.talvotec.game.gulli.cricket;

import android.content.DialogInterface;

class ResumeClickListener implements DialogInterface.OnClickListener {
	final Start activity;

	ResumeClickListener(Start activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.game.gameState.resume();
	}
}
