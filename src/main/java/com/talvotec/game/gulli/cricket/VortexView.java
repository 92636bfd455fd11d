/*
 * GLSurfaceView for the game that casts its context to Start, so it must be created with that
 * activity, and hands every touch event to the renderer's controller. setGameRenderer must run
 * before the first touch, and Start's onCreate does this.
 */
package com.talvotec.game.gulli.cricket;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView {
	public Start activity = null;
	public GameRenderer renderer;

	public VortexView(Context context) {
		super(context);
		activity = (Start) context;
	}

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Start) context;
	}

	public void setGameRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
	    renderer.controller.onTouch(e);
		// Returning true consumes each touch.
		return true;
	}
}
