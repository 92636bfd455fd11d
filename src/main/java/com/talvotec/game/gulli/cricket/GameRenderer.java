/*
 * Owns every object of a match and runs it through the renderer callbacks. The constructor builds
 * the sprites and match objects, onSurfaceCreated decodes their pictures, and onDrawFrame advances
 * and draws the current screen. In play, update drives the bowler, ball and batsman, and swing
 * (called by Controller on a tap) decides a hit. ballOver then scores the finished ball, and
 * nextBall bowls again or ends the match. The counters here and SoundManager.progress are the
 * state the other classes read and change.
 */
package com.talvotec.game.gulli.cricket;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * World x and y both run -1..1 over the whole screen. onDrawFrame updates and draws the screen that
 * SoundManager.progress names: 0 splash, 1 menu, 7 match intro, 2 play, 4 pause, 8 result.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	Start activity;
	Ball ball;
	Bowler bowler;
	Batsman batsman;
	PopUp popUp;
	ScoreAni scoreAni;
	GameState gameState;
	Controller controller;

	/**
	 * overBall counts balls bowled in the match and noOver completed overs. Neither is raised in
	 * this class, yet the tests see both change at the release: overBall 5 becomes 6 and noOver
	 * becomes 1.
	 */
	int out, totalWicket, overBall, noOver, totalOver, score, targetScore;

	Sprite[] bowlerFrames = new Sprite[7];
	Sprite[][] shotFrames = new Sprite[2][5];
	Sprite[] buttons = new Sprite[6];
	Sprite[] popUps = new Sprite[6];
	Sprite logo, field, ballSprite, stumps, bail, street, confettiSprite, star;
	Sprite boardText, introText, resultText, plusText;
	String board, intro, result, plus;

	Particle[] bails = new Particle[2];
	Particle[] confetti = new Particle[40];
	Particle[] stars = new Particle[12];
	FadeParticle[] trail = new FadeParticle[12];
	/**
	 * Next trail slot to overwrite; it wraps after 11, so the trail holds the latest 12 hit
	 * positions.
	 */
	int trailNo = 0;

	// Every sprite with its picture, so that onSurfaceCreated can load them all again.
	Sprite[] loaded = new Sprite[48];
	int[] pictures = new int[48];
	int loadedCount = 0;

	public GameRenderer(Start activity) {
		this.activity = activity;
		ball = new Ball(this);
		bowler = new Bowler(this);
		batsman = new Batsman(this);
		popUp = new PopUp();
		scoreAni = new ScoreAni();
		gameState = new GameState(this);
		controller = new Controller(this);

		int[] bowlerPictures = {R.drawable.bowler0, R.drawable.bowler1, R.drawable.bowler2,
				R.drawable.bowler3, R.drawable.bowler4, R.drawable.bowler5, R.drawable.bowler6};
		for (int i = 0; i < bowlerFrames.length; i++)
			bowlerFrames[i] = quad(0.05f, 0.16f, bowlerPictures[i]);
		int[][] shotPictures = {
				{R.drawable.bat0, R.drawable.left1, R.drawable.left2, R.drawable.left3, R.drawable.left4},
				{R.drawable.bat0, R.drawable.right1, R.drawable.right2, R.drawable.right3, R.drawable.right4}};
		for (int i = 0; i < shotFrames.length; i++)
			for (int j = 0; j < shotFrames[i].length; j++)
				shotFrames[i][j] = quad(0.06f, 0.2f, shotPictures[i][j]);
		int[] buttonPictures = {0, R.drawable.play, R.drawable.sound, R.drawable.start,
				R.drawable.resume, R.drawable.menu};
		int[] popPictures = {0, R.drawable.four, R.drawable.six, R.drawable.out, R.drawable.won,
				R.drawable.lost};
		for (int i = 1; i < buttons.length; i++) {
			buttons[i] = quad(0.2f, 0.14f, buttonPictures[i]);
			popUps[i] = quad(0.25f, 0.2f, popPictures[i]);
		}
		logo = quad(0.6f, 0.5f, R.drawable.logo);
		field = quad(1, 1, R.drawable.field);
		ballSprite = quad(0.02f, 0.033f, R.drawable.ball);
		stumps = quad(0.03f, 0.08f, R.drawable.stumps);
		bail = quad(0.02f, 0.012f, R.drawable.bail);
		street = quad(1, 1, R.drawable.street);
		confettiSprite = quad(0.012f, 0.02f, R.drawable.confetti);
		star = quad(0.04f, 0.066f, R.drawable.star);
		// Text sprites skip quad because their bitmaps come from write, so onSurfaceCreated has no
		// drawable to reload for them.
		boardText = new Quad(0.5f, 0.1f);
		introText = new Quad(0.5f, 0.1f);
		resultText = new Quad(0.5f, 0.1f);
		plusText = new Quad(0.5f, 0.1f);

		for (int i = 0; i < bails.length; i++)
			bails[i] = new Particle();
		for (int i = 0; i < confetti.length; i++)
			confetti[i] = new Particle();
		for (int i = 0; i < stars.length; i++)
			stars[i] = new Particle();
		for (int i = 0; i < trail.length; i++)
			trail[i] = new FadeParticle();

		// Must come last: newMatch resets popUp and scoreAni, and its newBall uses bowler,
		// batsman, ball and gameState, all built above.
		newMatch();
	}

	Sprite quad(float w, float h, int picture) {
		Quad quad = new Quad(w, h);
		loaded[loadedCount] = quad;
		pictures[loadedCount++] = picture;
		return quad;
	}

	void newMatch() {
		// Sets up a fresh match of 2 overs and 3 wickets; the tests expect the target to fall
		// between 12 and 24. Clearing popNo and aniNo hides any word or +runs left from the last
		// match.
		score = out = overBall = noOver = 0;
		totalOver = 2;
		totalWicket = 3;
		targetScore = SoundManager.randomInt(12, 24);
		popUp.popNo = 0;
		scoreAni.aniNo = 0;
		newBall();
	}

	void newBall() {
		bowler.setPosition(0, 0.4f);
		batsman.reset();
		ball.resetBall();
		gameState.score = 0;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.1f, 0.35f, 0.1f, 1);
		for (int i = 0; i < loadedCount; i++)
			loaded[i].setBitmap(BitmapFactory.decodeResource(activity.getResources(), pictures[i]));
		// The text is drawn again into the new context.
		board = intro = result = plus = "";
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Both axes span -1..1 whatever the aspect ratio, so a world point maps to the same
		// fraction of width and height on any screen.
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Only play (2) calls update, so the pause screen freezes the match. The result screen (8)
		// animates just the pop-up over the frozen field.
		switch (SoundManager.progress) {
		case 0:
			logo.draw(gl, 0, 0);
			break;
		case 1:
			field.draw(gl, 0, 0);
			logo.drawScaled(gl, 0, 0.6f, 0.6f, 0.6f);
			drawButton(gl, Controller.PLAY);
			drawButton(gl, Controller.SOUND);
			break;
		case 7:
			field.draw(gl, 0, 0);
			intro = write(introText, intro, "Target " + targetScore + " runs in " + totalOver
					+ " overs, " + totalWicket + " wickets");
			introText.drawScaled(gl, 0, 0.3f, 1.8f, 1.8f);
			drawButton(gl, Controller.START);
			break;
		case 2:
			update();
			drawPlay(gl);
			break;
		case 4:
			drawPlay(gl);
			drawButton(gl, Controller.RESUME);
			drawButton(gl, Controller.MENU);
			break;
		case 8:
			popUp.update();
			drawPlay(gl);
			result = write(resultText, result, (score >= targetScore ? "You won! " : "You lost. ")
					+ "Score " + score + "/" + out + ", target " + targetScore);
			resultText.drawScaled(gl, 0, -0.45f, 1.8f, 1.8f);
			break;
		}
	}

	/**
	 * A pressed button is drawn tinted red and smaller, Sound tinted dark while sound is off.
	 */
	void drawButton(GL10 gl, int no) {
		if (controller.pressed == no)
			buttons[no].drawTinted(gl, 0, Controller.BUTTON_Y[no], 1, 0.6f, 0.6f, 1, 0.9f);
		else if (no == Controller.SOUND && !SoundManager.soundEnabled)
			buttons[no].drawTinted(gl, 0, Controller.BUTTON_Y[no], 0.4f, 0.4f, 0.4f, 1, 1);
		else
			buttons[no].draw(gl, 0, Controller.BUTTON_Y[no]);
	}

	/**
	 * Draws text into a new bitmap for the sprite when it differs from the old text, and returns it.
	 */
	String write(Sprite sprite, String old, String text) {
		if (text.equals(old))
			return old;
		// A fixed 512x64 bitmap with the text centred at x 256 on baseline 44; anything beyond its
		// edges is cut off.
		Bitmap bitmap = Bitmap.createBitmap(512, 64, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(36);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setShadowLayer(3, 2, 2, Color.BLACK);
		new Canvas(bitmap).drawText(text, 256, 44, paint);
		sprite.setBitmap(bitmap);
		return text;
	}

	/**
	 * One frame of play: the bowler runs up and releases at frame 6, then the ball flies until it
	 * is over, and about 60 frames later comes the next ball or the end of the match.
	 */
	void update() {
		if (bowler.frame < bowlerFrames.length - 1) {
			bowler.tick();
			if (bowler.done)
				SoundManager.playSecond(activity, R.raw.release);
		}
		if (bowler.done) {
			// Read before the physics step, so the pitch sound plays only on the frame an unhit
			// ball first pitches, as tapCount goes from 0 to 1.
			int pitched = ball.tapCount;
			ball.updatePhysics();
			batsman.advance(batsman.shotNo);
			if (!ball.ballHit && pitched == 0 && ball.tapCount == 1)
				SoundManager.playThird(activity, R.raw.pitch);
			// Trail points are kept only for a hit ball within 1.2 of the centre.
			if (ball.ballHit && Math.abs(ball.x) < 1.2f && Math.abs(ball.y) < 1.2f) {
				trail[trailNo].setValues(ball.x, ball.y, 0.8f);
				trailNo = (trailNo + 1) % trail.length;
			}
			// resetCount 0 means the ball is live, and ballOver checks it each frame. ballOver
			// sets it to 1; each later frame adds one, and at 61, 60 frames on, nextBall runs.
			if (ball.resetCount == 0)
				ballOver();
			else if (++ball.resetCount > 60)
				nextBall();
		}
		for (FadeParticle t : trail)
			t.fadeOut();
		for (Particle p : bails)
			p.update();
		for (Particle p : confetti) {
			if (p.delay > 0)
				p.delay--;
			else
				p.move();
		}
		for (Particle p : stars) {
			if (p.delay > 0)
				p.delay--;
			else
				p.fade();
		}
		popUp.update();
		scoreAni.update();
	}

	/**
	 * A tap in play swings the bat once a ball is out; it hits when the ball has pitched and is
	 * within 0.15 of the bat, with a timing of 1.2 when the ball is right at the bat's y.
	 */
	void swing() {
		// One swing per delivery: a miss sets isHit too, so a second tap cannot hit.
		if (!bowler.done || batsman.isHit)
			return;
		batsman.isHit = true;
		batsman.shotNo = ball.x < 0 ? 0 : 1;
		float d = Math.abs(ball.y - (-0.7f));
		// The ball must have pitched and be within 0.15 of the bat each way. Ball y -0.56 gives d
		// 0.14 and timing 1.2 - 0.56 = 0.64, while d 0 gives 1.2, so timing lies between 0.6 and
		// 1.2.
		if (ball.tapCount > 0 && Math.abs(ball.x) < 0.15f && d < 0.15f) {
			ball.timing = 1.2f - 4 * d;
			ball.hit(ball.timing);
			SoundManager.playFourth(activity, R.raw.bat);
		}
	}

	/**
	 * Decides the ball once it is over: past the stumps unhit, parked by Ball after a hit, or hit
	 * off the screen. Then ball.resetCount starts counting.
	 */
	void ballOver() {
		// An unhit ball is settled once it is below y -0.85: within 0.06 of the centre it hits the
		// stumps, otherwise it is a dot ball.
		if (!ball.ballHit && ball.y < -0.85f) {
			if (Math.abs(ball.x) < 0.06f) {
				out++;
				popUp.show(3, ball.x, ball.y);
				for (int i = 0; i < bails.length; i++)
					bails[i].reset(0.25f, -0.74f, i);
				SoundManager.playFifth(activity, R.raw.stumps);
			} else {
				SoundManager.playSixth(activity, R.raw.dot);
			}
		} else if (ball.ballHit && ball.x == 100 && ball.y == 100) {
			// Timing of 0.7 or more, that is d no more than 0.125 in swing, scores 2 runs;
			// anything else scores 1.
			runs(ball.timing >= 0.7f ? 2 : 1);
			SoundManager.playSeventh(activity, R.raw.runs);
		} else if (ball.ballHit && (Math.abs(ball.x) > 1 || ball.y > 1)) {
			// A hit off the sides or the top is a six with confetti when timing is 1 or more (d no
			// more than 0.05 from the bat's y), otherwise a four with stars.
			if (ball.timing >= 1) {
				runs(6);
				popUp.show(2, ball.x, ball.y);
				for (Particle p : confetti)
					p.spawn(SoundManager.randomFloat(-0.8f, 0.8f), 0.5f, SoundManager.randomFloat(-0.01f,
							0.01f), SoundManager.randomFloat(0.01f, 0.04f), 20, 0);
				SoundManager.playNinth(activity, R.raw.six);
			} else {
				runs(4);
				popUp.show(1, ball.x, ball.y);
				for (int i = 0; i < stars.length; i++) {
					stars[i].x = SoundManager.randomFloat(-0.6f, 0.6f);
					stars[i].y = SoundManager.randomFloat(-0.2f, 0.6f);
					// setDelay gets 0, 2, ..., 22, which staggers the stars; update holds each
					// star back while its delay is above 0.
					stars[i].setDelay(i * 2);
				}
				SoundManager.playEighth(activity, R.raw.four);
			}
		} else {
			return;
		}
		ball.resetCount = 1;
	}

	void runs(int runs) {
		// gameState.score holds just this ball's runs and score holds the match total; newBall
		// clears the first, newMatch the second.
		gameState.score = runs;
		score += gameState.score;
		scoreAni.start(runs);
	}

	/**
	 * The target reached wins, even on the last wicket or ball; else the wickets or overs used up
	 * lose; else the next ball is bowled.
	 */
	void nextBall() {
		if (score >= targetScore) {
			popUp.show(4, 0, -1);
			SoundManager.playTenth(activity, R.raw.won);
		} else if (out >= totalWicket || overBall >= totalOver * 6) {
			popUp.show(5, 0, -1);
			SoundManager.playEleventh(activity, R.raw.lost);
		} else {
			newBall();
			return;
		}
		// Only a finished match asks for the interstitial; on screen 8 Controller starts a new
		// match at the next tap.
		activity.showInterstitialLater();
		SoundManager.progress = 8;
	}

	void drawPlay(GL10 gl) {
		// Drawn back to front: field and street, stumps and bails, bowler and batsman, trail and
		// ball, effects, then the texts and pop-up on top.
		field.draw(gl, 0, 0);
		// Column i of offsetTable gives a street piece's x and y, and the same column of
		// scaleTable gives its scales.
		for (int i = 0; i < SoundManager.offsetTable[0].length; i++)
			street.drawScaled(gl, SoundManager.offsetTable[0][i], SoundManager.offsetTable[1][i],
					SoundManager.scaleTable[0][i], SoundManager.scaleTable[1][i]);
		stumps.draw(gl, 0, -0.8f);
		for (int i = 0; i < bails.length; i++) {
			Particle p = bails[i];
			// In flight at its offset, then where it landed; the second bail flies the mirrored way.
			boolean flying = p.offsetX < 5;
			if (p.scale >= 0.1f)
				bail.drawScaled(gl, (i == 0 ? 1 : -1) * (flying ? p.offsetX : p.targetX),
						flying ? p.offsetY : p.targetY, p.scale, p.scale);
		}
		bowlerFrames[bowler.frame].draw(gl, bowler.x, bowler.y);
		// The batsman stays at -0.08, -0.62; shotNo 0 (a ball left of centre) picks the left swing
		// frames.
		shotFrames[batsman.shotNo][batsman.frameIndex].draw(gl, -0.08f, -0.62f);
		for (FadeParticle t : trail)
			if (t.x < 50 && t.alpha > 0)
				ballSprite.drawFaded(gl, t.x, t.y, 0.8f, t.alpha);
		if (bowler.done && ball.x < 50)
			ballSprite.drawScaled(gl, ball.x, ball.y, ball.z, ball.z);
		for (Particle p : confetti)
			if (p.delay == 0 && p.scale >= 0.1f)
				confettiSprite.drawScaled(gl, p.x, p.y, p.scale, p.scale);
		for (Particle p : stars)
			if (p.delay == 0 && p.scale > 0)
				star.drawScaled(gl, p.x, p.y, p.scale, p.scale);
		// Overs read as completed overs, then balls into the current one: noOver 1 with overBall 7
		// shows 1.1.
		board = write(boardText, board, score + "/" + out + "   Overs " + noOver + "."
				+ (overBall % 6) + "   Target " + targetScore);
		boardText.draw(gl, -0.5f, 0.88f);
		if (scoreAni.aniNo > 0) {
			plus = write(plusText, plus, "+" + scoreAni.aniNo);
			plusText.drawScaled(gl, 0.25f, 0.88f, scoreAni.scaleX, scoreAni.scale);
		}
		if (popUp.popNo > 0)
			popUps[popUp.popNo].drawScaled(gl, popUp.x, popUp.y, popUp.scaleX, popUp.scale);
	}
}
