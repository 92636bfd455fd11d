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

		newMatch();
		newBall();
	}

	Sprite quad(float w, float h, int picture) {
		Quad quad = new Quad(w, h);
		loaded[loadedCount] = quad;
		pictures[loadedCount++] = picture;
		return quad;
	}

	void newMatch() {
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
		gl.glOrthof(-1, 1, -1, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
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
	 * A pressed button is drawn darker and smaller, Sound darker while sound is off.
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

	void update() {
	}

	void swing() {
	}

	void drawPlay(GL10 gl) {
		field.draw(gl, 0, 0);
		for (int i = 0; i < SoundManager.offsetTable[0].length; i++)
			street.drawScaled(gl, SoundManager.offsetTable[0][i], SoundManager.offsetTable[1][i],
					SoundManager.scaleTable[0][i], SoundManager.scaleTable[1][i]);
		stumps.draw(gl, 0, -0.8f);
		bowlerFrames[bowler.frame].draw(gl, bowler.x, bowler.y);
		shotFrames[batsman.shotNo][batsman.frameIndex].draw(gl, -0.08f, -0.62f);
		board = write(boardText, board, score + "/" + out + "   Overs " + noOver + "."
				+ (overBall % 6) + "   Target " + targetScore);
		boardText.draw(gl, -0.5f, 0.88f);
		if (popUp.popNo > 0)
			popUps[popUp.popNo].drawScaled(gl, popUp.x, popUp.y, popUp.scaleX, popUp.scale);
	}
}
