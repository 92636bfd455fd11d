/*
 * Holds one effect sprite's state: reset, spawn or setDelay set it up, then each call to update,
 * move or fade advances it one frame.
 */
package com.talvotec.game.gulli.cricket;

public class Particle {
	float y=100, x=100, speedX, speedY, scale, scaleRate;
	float offsetX, offsetY, driftX, driftY, targetY, targetX;
	int age=0, variant, type, delay;

	/**
	 * From reset's 0.2, scale grows by 1.2 per call until it passes 1.5, then snaps to exactly 1.
	 * The offset then drifts while driftY falls 0.005 per call, and it parks at 10 once driftY
	 * drops below -0.01.
	 */
	void update() {
		if(scale>1.5f) {
			scale=1;
			scaleRate=1;
		}

		if(scale==1) {
			if(offsetX>-1 && offsetX<1) {
				offsetX+=driftX;
				offsetY+=driftY;
				driftY-=0.005f;
			}

			if(driftY<-0.01f) {
				targetX=offsetX+0.02f;
				targetY=offsetY+0.05f;
				offsetY=offsetX=10;
				driftY=driftX=0;
			} else {
				age++;

				if(age>40)
					scaleRate=0.5f;
			}
		}

		if(scale<0.1f) {
			y=100;
			x=100;
		}

		scale*=scaleRate;
	}

	void spawn(float x, float y, float speedX, float speedY, int delay, int type) {
		scale=1;
		this.x=x;
		this.y=y;
		this.speedX=speedX;
		this.speedY=speedY;
		// nextInt needs delay above zero, and the stored delay is between 0 and delay-1.
		this.delay=SoundManager.random.nextInt(delay);
		this.type=type;
	}

	void reset(float x, float y, int variant) {
		this.x=x;
		this.y=y;
		this.variant=variant;
		scale=0.2f;
		scaleRate=1.2f;
		offsetX=this.x-0.25f;
		offsetY=this.y-0.1f;
		driftX=0.015f;
		driftY=0.045f;
		targetY=10;
		targetX=10;
		age=0;
	}

	void setDelay(int delay) {
		scale=0.1f;
		scaleRate=1.2f;
		this.delay=delay;
		age=0;
	}

	/**
	 * Scale falls 0.02 per call, so from 1 the sprite parks at (-100,-100) after about 45 calls.
	 */
	void move() {
		x+=speedX;
		speedY-=0.002043f;
		y+=speedY;
		scale-=0.02f;

		if(scale<0.1f) {
			y=-100;
			x=-100;
			speedY=0;
		}
	}

	void fade() {
		if(scale>1.8f) {
			scale=1;
			scaleRate=1;
		}

		if(scale==1) {
			age++;

			if(age>40)
				scaleRate=0.5f;
		}

		scale*=scaleRate;

		if(scale<0.1f)
			scale=0;
	}
}
