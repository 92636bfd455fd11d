/*
 * Holds one ball's position, velocity and bounce state, stepped once per call to updatePhysics.
 * spawn places the ball and picks the target point tappaX/tappaY, then aim points the velocity at
 * that point in screen space through game.controller. hit replaces the velocity with a shot whose
 * angle comes from tappaX and swing and whose speed scales with t.
 */
package com.talvotec.game.gulli.cricket;

public class Ball {
	float x, y, z;
	float vx, vy, vz;
	float tappaX, tappaY;
	float gravity = -0.003f;
	float swing;
	float timing;
	int tapCount = 0;
	int resetCount = 0;
	boolean ballHit = false;

	GameRenderer game;

	public Ball(GameRenderer game) {
		this.game = game;
	}

	void aim() {
		float dx = game.controller.screenX(tappaX) - game.controller.screenX(x);
		float dy = game.controller.screenY(tappaY) - game.controller.screenY(y);
		float angle = (float) SoundManager.angleOf(dy, dx);
		vx = (float) Math.sin(angle) * 0.02567f;
		vy = -(float) Math.cos(angle) * 4f * 0.01f;
		swing = SoundManager.randomFloat(-0.005f, 0.007f);
		gravity = -0.003f;
	}

	void hit(float t) {
		float shotAngle = 0;
		if (tappaX < 0) {
			if (tappaX < 0 && tappaX > -0.01f)
				shotAngle = -SoundManager.randomInt(5, 20);
			else if (tappaX < -0.01f && tappaX > -0.02f)
				shotAngle = -SoundManager.randomInt(21, 35);
			else
				shotAngle = -SoundManager.randomInt(36, 50);
		} else if (tappaX >= 0 && tappaX <= 0.02f) {
			if (swing < -0.003f) {
				shotAngle = -SoundManager.randomInt(5, 20);
			} else {
				shotAngle = SoundManager.randomInt(0, 10);
			}
		} else if (tappaX > 0.02f && tappaX <= 0.04f)
			shotAngle = SoundManager.randomInt(11, 25);
		else
			shotAngle = SoundManager.randomInt(26, 40);

		shotAngle = (float) Math.toRadians(shotAngle);

		// Speed scales with t: a shot angle of 0 with t = 1 gives vx 0 and vy 0.075.
		vx = (float) Math.sin(shotAngle) * (7f * t) * 0.01f;
		vy = (float) Math.cos(shotAngle) * (7.5f * t) * 0.01f;
		vz = -0.015f;
		ballHit = true;
		if (t > 1.0f)
			vx *= 0.75f;
		if (t < 0.7f) {
			tapCount = 0;
			gravity = -0.006f;
		}
	}

	void spawn(float x, float y) {
		this.x = x;
		this.y = y;

		z = 0.2f;
		vx = 0;
		vy = 0;
		vz = 0.02f;

		tappaX = SoundManager.randomFloat(0f, 0.085f) - 0.03f;
		tappaY = -SoundManager.randomFloat(0.4f, 0.65f);
		tapCount = 0;
		timing = 0;
		ballHit = false;
		resetCount = 0;

		aim();
	}

	void updatePhysics() {
		z += vz;
		if (!ballHit) {
			// Once y passes below tappaY, tapCount stays nonzero and this branch keeps running.
			// The first such step flips and halves vy, so -0.04 becomes 0.02, and gravity then
			// brings it to 0.017.
			if (y < tappaY || tapCount != 0) {
				tapCount++;
				x += swing;
				y += vy;
				if (tapCount == 1) {
					vy = -vy * 0.5f;
				}
				vy += gravity;

			} else {
				x += vx;
				y += vy;
			}
		} else {
			x += vx;
			y += vy;
			vy += gravity;
			if (z < 0.2f)
				z = 0.2f;
			// Bounce after a hit: vy of -0.012 becomes 0.0374 and vx is multiplied by 0.6. After
			// three bounces, a fall faster than 0.02 moves the ball to 100,100.
			if (vy < -0.01f) {
				if (tapCount < 3) {
					vy = Math.abs(vy) * 2.2f + 0.011f;
					vx *= 0.6f;
					tapCount++;
				} else {
					if (vy < -0.02f)
						x = y = 100.0f;
				}
			}
		}
	}

	void resetBall() {
		y = x = 10;
		tapCount = 0;
		z = 0;
		ballHit = false;
	}
}
