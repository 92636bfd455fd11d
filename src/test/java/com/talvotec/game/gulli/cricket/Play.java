/*
 * Drives Start under Robolectric. launch builds the activity and calls the renderer's surface
 * callbacks itself with GLDriver's gl. step turns one text command into frames, touches, key
 * presses, lifecycle calls or dialog clicks, and MatchTest and StartTest reuse both. line prints
 * the board after each step of the play test.
 */
package com.talvotec.game.gulli.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the phone's part for Start under Robolectric, the GL thread's with the driver
 * stand-in, and replays the player's steps from -Dplay="frames 3; tap 400 240; back", printing
 * a line after each. Its name keeps it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	ActivityController<Start> controller;
	Start start;
	GLDriver driver = new GLDriver();

	@Test
	public void play() {
		launch();
		System.out.println("start    " + line());
		for (String step : System.getProperty("play", "").split(";")) {
			if (step.isBlank())
				continue;
			step(step);
			System.out.println(String.format("%-8s %s", step.trim().split("\\s+")[0], line()));
		}
	}

	void launch() {
		controller = Robolectric.buildActivity(Start.class).setup();
		start = controller.get();
		start.game.onSurfaceCreated(driver.gl, null);
		// The 800x480 surface is the one the tests' tap coordinates assume.
		start.game.onSurfaceChanged(driver.gl, 800, 480);
		frames(1);
	}

	void step(String step) {
		String[] words = step.trim().split("\\s+");
		switch (words[0]) {
		case "frames":
			frames(Integer.parseInt(words[1]));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, words);
			touch(MotionEvent.ACTION_UP, words);
			break;
		case "back":
			start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "leave":
			controller.pause().stop();
			break;
		case "return":
			controller.start().resume();
			break;
		case "press":
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// yes maps to the negative button, no to the neutral one, and any other word, such as
			// more, to the positive one.
			int button = words[1].equals("yes") ? DialogInterface.BUTTON_NEGATIVE
					: words[1].equals("no") ? DialogInterface.BUTTON_NEUTRAL
							: DialogInterface.BUTTON_POSITIVE;
			if (dialog != null && dialog.isShowing())
				dialog.getButton(button).performClick();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
		// Runs the main looper's pending tasks, so posted handler messages and dialog actions
		// finish before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Cleared each frame, so line reports only the sprites drawn in the last frame.
			driver.drawn = 0;
			start.game.onDrawFrame(driver.gl);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void touch(int action, String[] words) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one time and point, so a tap presses and releases the same button.
		MotionEvent e = MotionEvent.obtain(now, now, action, Float.parseFloat(words[1]),
				Float.parseFloat(words[2]), 0);
		start.dispatchTouchEvent(e);
		e.recycle();
	}

	String line() {
		GameRenderer g = start.game;
		// Overs print as noOver.overBall mod 6, as on the scoreboard.
		return String.format("progress %d  score %d/%d  balls %d  overs %d.%d of %d  target %d"
				+ "  ball %.2f,%.2f  pop %d  dialog %s  sprites %d",
				SoundManager.progress, g.score, g.out, g.overBall, g.noOver, g.overBall % 6,
				g.totalOver, g.targetScore, g.ball.x, g.ball.y, g.popUp.popNo,
				ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(),
				driver.drawn);
	}
}
