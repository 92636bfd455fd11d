/*
 * Holds the runs of the current ball and switches to play; Controller's Start and Resume buttons
 * call resume, which also starts the crowd loop.
 */
package com.talvotec.game.gulli.cricket;

/**
 * score holds the runs of the ball in play until the ball is over and they go to game.score.
 */
class GameState {
	int score = 0;

	GameRenderer game;

	GameState(GameRenderer game) {
		this.game = game;
	}

	/**
	 * Back to play where the match was, with the crowd.
	 */
	void resume() {
		SoundManager.progress = 2;
		SoundManager.playLoop(game.activity, R.raw.crowd);
	}
}
