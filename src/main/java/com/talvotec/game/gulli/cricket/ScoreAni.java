/*
 * update runs on each play frame. The first update after start leaves waitTime 44, and 44 mod 15 =
 * 14 gives scale 1.42 and scaleX 1.70; the size drops back to 1 every 15 frames.
 */
package com.talvotec.game.gulli.cricket;

/**
 * Shows "+runs" (aniNo) by the scoreboard, pulsing for waitTime frames, then 0 and scale 1.
 */
class ScoreAni {
	float scale = 1, scaleX = 1;
	int aniNo = 0;
	int waitTime = 0;

	void start(int runs) {
		aniNo = runs;
		waitTime = 45;
	}

	void update() {
		if (waitTime > 0) {
			waitTime--;
			scale = 1 + (waitTime % 15) * 0.03f;
			scaleX = 1 + (waitTime % 15) * 0.05f;
		} else {
			aniNo = 0;
			scale = scaleX = 1;
		}
	}
}
