/*
 * Batsman animation state: advance moves frameIndex forward only while isHit is set, stopping at
 * the last index of game.shotFrames[frameSet].
 */
package com.talvotec.game.gulli.cricket;

public class Batsman {
	int frameIndex;
	boolean isHit;
	int shotNo;

	GameRenderer game;

	public Batsman(GameRenderer game) {
		frameIndex = 0;
		isHit = false;
		this.game = game;
	}

	void reset() {
		frameIndex = 0;
		isHit = false;
		shotNo = 0;
	}

	void advance(int frameSet) {
		if (isHit && frameIndex < game.shotFrames[frameSet].length - 1) {
			frameIndex++;
		}
	}
}
