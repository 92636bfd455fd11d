/*
 * Bowler run-up animation: every call to tick is counted, and every third one advances frame up to
 * the last bowlerFrames index.
 */
package com.talvotec.game.gulli.cricket;

public class Bowler {
	float x, y;

	boolean done;
	int tick;
	int frame;

	GameRenderer game;

	public Bowler(GameRenderer game) {
		done = false;
		tick = 0;
		frame = 0;
		this.game = game;
	}

	void tick() {
		tick++;

		// Frame 6, when the ball is released, is reached on tick 18.
		if (tick % 3 == 0 && frame < game.bowlerFrames.length - 1) {
			frame++;

			// the ball is released on the sixth frame of the bowling animation
			if (frame == 6) {
				done = true;
				game.ball.spawn(x - 0.01f, y + 0.06f);
				game.overBall += 1;
				// This is integer division, so an overBall of 13 gives a noOver of 2.
				game.noOver = (game.overBall / 6);
			}
		}

	}

	void setPosition(float x, float y) {
		this.x = x;
		this.y = y;

		done = false;
		frame = 0;
		tick = 0;
	}

	void reset() {
		done = false;
		tick = 0;
		frame = 0;
	}
}
