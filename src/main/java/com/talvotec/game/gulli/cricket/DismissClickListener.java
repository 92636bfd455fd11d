/*
 * A dialog button listener that takes no action, so pressing its button changes no game or
 * activity state.
 */
package com.talvotec.game.gulli.cricket;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final Start activity;

	DismissClickListener(Start activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
