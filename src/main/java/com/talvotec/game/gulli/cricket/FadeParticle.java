/*
 * Each fadeOut call lowers alpha by 0.15 until alpha is 0.1 or less, then parks the point at
 * (100,100).
 */
package com.talvotec.game.gulli.cricket;

public class FadeParticle {
	float y=100, x=100, alpha;

	void fadeOut() {
		if(alpha>0.1f) {
			alpha-=0.15f;
		} else {
			y=100;
			x=100;
		}
	}

	void setValues(float x,float y,float a) {
		this.x=x;
		this.y=y;
		alpha=a;
	}
}
