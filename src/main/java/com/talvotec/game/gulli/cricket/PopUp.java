/*
 * Animates the result word for GameRenderer, which calls show when a ball or match is decided and
 * calls update on every play or result frame.
 */
package com.talvotec.game.gulli.cricket;

/**
 * A ball's result word: popNo 1 FOUR, 2 SIX, 3 OUT, 4 WON, 5 LOST, 0 none. It flies from bx, by
 * to cx, cy while it grows, then stays waitTime frames.
 */
class PopUp {
	float x, y;
	float bx, by, bvx, bvy;
	float cx = 0, cy = 0.2f;
	float scale = 1, scaleX = 1;
	int popNo = 0;
	int waitTime = 0;

	void show(int popNo, float bx, float by) {
		this.popNo = popNo;
		this.bx = x = bx;
		this.by = y = by;
		// Moves one twentieth of the distance per frame, while scale climbs from 0.1 by 0.045 to 1
		// in about 20 frames; the snap to cx, cy absorbs the rounding.
		bvx = (cx - bx) / 20;
		bvy = (cy - by) / 20;
		scale = scaleX = 0.1f;
		waitTime = 40;
	}

	void update() {
		if (popNo == 0)
			return;
		if (scale < 1) {
			x += bvx;
			y += bvy;
			scale += 0.045f;
			// Wider than high while it grows; both reach 1 at the centre.
			scaleX = scale * (2 - scale);
			if (scale >= 1) {
				scale = scaleX = 1;
				x = cx;
				y = cy;
			}
		} else if (--waitTime <= 0) {
			popNo = 0;
		}
	}
}
