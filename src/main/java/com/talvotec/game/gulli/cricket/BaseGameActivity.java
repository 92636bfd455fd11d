/*
 * Base activity that ties a GameHelper to the activity lifecycle: onCreate makes sure the helper
 * exists and calls setup with this activity as its listener, and onStart, onStop and
 * onActivityResult forward to it. The helper is built lazily, once, using mRequestedClients and
 * mDebugLog as they are at that moment, so changing them later does not reach it.
 */
package com.talvotec.game.gulli.cricket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseGameActivity extends 
		FragmentActivity implements GameHelperListener {

	protected GameHelper helper;

	protected int mRequestedClients = 1; 

	protected boolean mDebugLog = false;

	protected BaseGameActivity() {
		super();
	}

	protected BaseGameActivity(int clientsToUse) {
		super();
		setRequestedClients(clientsToUse);
	}

	protected void setRequestedClients(int clientsToUse) {
		mRequestedClients = clientsToUse;
	}

	public GameHelper getGameHelper() {
		if (helper == null) {
			helper = new GameHelper(this, mRequestedClients);
			helper.enableDebugLog(mDebugLog);
		}
		return helper;
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		helper.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		if (helper == null) {
			getGameHelper();
		}
		helper.setup(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		helper.onStop();
	}

}
