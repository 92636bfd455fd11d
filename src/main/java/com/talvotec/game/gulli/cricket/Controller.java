/*
 * Turns touches into game actions. onTouch maps screen pixels to world coordinates and acts at
 * once on the splash, play and result screens. On the other screens it follows a button from press
 * to release before click runs it. Screen changes go through the shared SoundManager.progress,
 * which GameRenderer reads each frame to choose what to update and draw.
 */
package com.talvotec.game.gulli.cricket;

import android.view.MotionEvent;

class Controller {
	// The buttons: 1 Play, 2 Sound, 3 Start, 4 Resume, 5 Menu. Each is shown on one screen, centred
	// at x 0 and the y given here.
	static final int PLAY = 1, SOUND = 2, START = 3, RESUME = 4, MENU = 5;
	static final int[] BUTTON_SCREEN = {-1, 1, 1, 7, 4, 4};
	static final float[] BUTTON_Y = {0, 0.1f, -0.35f, -0.45f, 0.1f, -0.35f};

	int pressed = 0;

	GameRenderer game;

	Controller(GameRenderer game) {
		this.game = game;
	}

	float screenX(float x) {
		return (x + 1) * SoundManager.screenWidth / 2;
	}

	float screenY(float y) {
		return (1 - y) * SoundManager.screenHeight / 2;
	}

	/**
	 * Forgets the pressed button, so no button fires on the next release.
	 */
	void reset() {
		pressed = 0;
	}

	/**
	 * The button of the current screen under the world point x, y, or 0.
	 */
	int buttonAt(float x, float y) {
		for (int i = 1; i < BUTTON_Y.length; i++) {
			Sprite button = game.buttons[i];
			// Play and Resume share a position, as do Sound and Menu, so the screen test alone
			// tells them apart.
			if (BUTTON_SCREEN[i] == SoundManager.progress && Math.abs(x) < button.getWidth() / 2
					&& Math.abs(y - BUTTON_Y[i]) < button.getHeight() / 2)
				return i;
		}
		return 0;
	}

	/**
	 * A tap acts on touch down; a button is pressed on down and fires on an up over the same
	 * button.
	 */
	void onTouch(MotionEvent e) {
		// This is the inverse of screenX and screenY: on an 800x480 screen a touch at 400, 216
		// becomes 0, 0.1 (Play's centre), and 400, 348 becomes 0, -0.45 (Start's centre).
		float x = e.getX() * 2 / SoundManager.screenWidth - 1;
		float y = 1 - e.getY() * 2 / SoundManager.screenHeight;

		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			switch (SoundManager.progress) {
			case 0:
				SoundManager.progress = 1;
				break;
			case 2:
				game.swing();
				break;
			case 8:
				game.newMatch();
				SoundManager.progress = 7;
				break;
			default:
				pressed = buttonAt(x, y);
				break;
			}
		} else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
			if (pressed != 0 && pressed == buttonAt(x, y))
				click(pressed);
			// Cleared on every release, so a press dragged off its button fires nothing.
			pressed = 0;
		}
	}

	void click(int button) {
		switch (button) {
		case PLAY:
			game.newMatch();
			SoundManager.progress = 7;
			break;
		case SOUND:
			SoundManager.soundEnabled = !SoundManager.soundEnabled;
			if (!SoundManager.soundEnabled)
				SoundManager.stopAll();
			break;
		case START:
			game.newBall();
			game.activity.requestInterstitial();
			game.gameState.resume();
			break;
		case RESUME:
			game.gameState.resume();
			break;
		case MENU:
			SoundManager.progress = 1;
			break;
		}
		SoundManager.playFirst(game.activity, R.raw.click);
	}
}
