/*
 * Drives whole deliveries through Play's steps under Robolectric, starting from a fixed random
 * seed and the first ball. Each test either plays frames and taps, or sets ball and renderer
 * fields directly before a single frame. It then checks counters, pop-ups, and which SoundManager
 * player is playing, read by reflection through slot.
 */
package com.talvotec.game.gulli.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Play, through Start and its renderer: each test begins on a new match's first delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	Play play = new Play();
	GameRenderer game;
	Ball ball;

	@Before
	public void startMatch() {
		SoundManager.progress = 0;
		SoundManager.soundEnabled = true;
		SoundManager.stopAll();
		SoundManager.random = new Random(7);
		// The shadow gives each sound a 1000 ms duration and no preparation delay, so the players
		// can start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		play.launch();
		game = play.start.game;
		ball = game.ball;
		// A splash tap, then Play at world 0, 0.1, then Start at 0, -0.45: each test begins in
		// play at the first ball.
		play.step("tap 1 1");
		play.step("tap 400 216");
		play.step("tap 400 348");
	}

	MediaPlayer slot(String name) throws Exception {
		Field field = SoundManager.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(null);
	}

	boolean playing(String name) throws Exception {
		MediaPlayer player = slot(name);
		return player != null && player.isPlaying();
	}

	@Test
	public void theBowlerReleasesAtFrameSixAndTheBallPitchesBouncesAndSwings() throws Exception {
		// The release adds a ball: 5 becomes 6, completing the first over, so noOver becomes 1.
		game.overBall = 5;
		play.step("frames 17");
		assertFalse(game.bowler.done);
		play.step("frames 1");
		assertEquals(6, game.bowler.frame);
		assertEquals(6, game.overBall);
		assertEquals(1, game.noOver);
		assertTrue(playing("secondPlayer"));
		while (ball.tapCount == 0)
			play.step("frames 1");
		assertTrue(ball.y < ball.tappaY);
		assertTrue(ball.vy > 0);
		assertTrue(playing("thirdPlayer"));
		float x = ball.x;
		play.step("frames 1");
		assertEquals(x + ball.swing, ball.x, 1e-6);
	}

	@Test
	public void aTapInTimeHitsAndATapOutOfTimeMisses() throws Exception {
		// A tap after 25 frames is too early: the swing is spent without a hit, and the bat ends
		// on frame 4.
		play.step("frames 25");
		play.step("tap 400 240");
		assertTrue(game.batsman.isHit);
		assertFalse(ball.ballHit);
		play.step("frames 4");
		assertEquals(4, game.batsman.frameIndex);

		game.newBall();
		play.step("frames 18");
		// Stops once the pitched ball is at or below -0.65, within 0.05 of the bat's y, so the tap
		// hits with timing 1.2 - 4d.
		while (ball.tapCount == 0 || ball.y > -0.65f)
			play.step("frames 1");
		float d = Math.abs(ball.y + 0.7f);
		play.step("tap 400 240");
		assertTrue(ball.ballHit);
		assertEquals(1.2f - 4 * d, ball.timing, 1e-6);
		assertEquals(ball.x < 0 ? 0 : 1, game.batsman.shotNo);
		assertTrue(playing("fourthPlayer"));
	}

	/**
	 * Places a released ball by hand and taps; tapCount 0 means the ball has not pitched.
	 */
	boolean hitAt(float x, float y, int tapCount) {
		game.newBall();
		game.bowler.done = true;
		ball.x = x;
		ball.y = y;
		ball.tapCount = tapCount;
		play.step("tap 400 240");
		return ball.ballHit;
	}

	@Test
	public void theTimingWindowsEdgesAndItsTiming() {
		// Checks the edges of swing's window: 0.14 off in x or y still hits (y -0.56 gives timing
		// 0.64), 0.16 off misses, and an unpitched ball misses even at the bat.
		assertTrue(hitAt(0.14f, -0.56f, 1));
		assertEquals(0.64f, ball.timing, 1e-5);
		assertTrue(hitAt(-0.14f, -0.84f, 1));
		assertTrue(hitAt(0, -0.7f, 1));
		assertEquals(1.2f, ball.timing, 1e-6);
		assertFalse(hitAt(0.16f, -0.7f, 1));
		assertFalse(hitAt(-0.16f, -0.7f, 1));
		assertFalse(hitAt(0, -0.54f, 1));
		assertFalse(hitAt(0, -0.86f, 1));
		assertFalse(hitAt(0, -0.7f, 0));
	}

	@Test
	public void aHitBallScoresWithTrailAndScoreAnimation() {
		play.step("frames 18");
		while (ball.tapCount == 0 || ball.y > -0.65f)
			play.step("frames 1");
		play.step("tap 400 240");
		play.step("frames 1");
		assertTrue(game.trail[0].alpha > 0);
		while (ball.resetCount == 0)
			play.step("frames 1");
		assertTrue(game.gameState.score > 0);
		assertEquals(game.gameState.score, game.score);
		assertEquals(game.score, game.scoreAni.aniNo);
		// Changing the score changes the board text, yet the driver's texture count must stay the
		// same.
		int textures = play.driver.textures;
		game.score++;
		play.step("frames 1");
		assertEquals(textures, play.driver.textures);
	}

	/**
	 * Puts the ball just before it is over and plays one frame.
	 */
	void lastFrame(boolean hit, float x, float y, float vx, float vy, float timing) {
		game.bowler.done = true;
		game.bowler.frame = 6;
		ball.ballHit = hit;
		ball.x = x;
		ball.y = y;
		// vx and vy carry the ball over the deciding line in that one frame; resetCount 1 shows
		// that ballOver settled it.
		ball.vx = vx;
		ball.vy = vy;
		ball.swing = 0;
		ball.tapCount = 5;
		ball.timing = timing;
		ball.resetCount = 0;
		play.step("frames 1");
		assertEquals(1, ball.resetCount);
	}

	@Test
	public void theStumpsTellBowledFromADotBall() throws Exception {
		// x 0.07 is outside the stumps' 0.06 band, so it is a dot ball; 0.05 is inside, so the
		// batsman is bowled and no runs are scored.
		lastFrame(false, 0.07f, -0.84f, 0, -0.03f, 0);
		assertEquals(0, game.out);
		assertEquals(0, game.popUp.popNo);
		assertTrue(playing("sixthPlayer"));
		lastFrame(false, 0.05f, -0.84f, 0, -0.03f, 0);
		assertEquals(1, game.out);
		assertEquals(3, game.popUp.popNo);
		assertTrue(game.bails[0].scale > 0);
		assertTrue(playing("fifthPlayer"));
		assertEquals(0, game.score);
	}

	@Test
	public void runsByTimingAndPath() throws Exception {
		// The running total builds up: timing 0.69 scores 1, 0.7 scores 2 (3), 0.99 off the side
		// is a four (7), and 1 off the top is a six (13).
		lastFrame(true, 0, 0, 0, -0.03f, 0.69f);
		assertEquals(1, game.score);
		assertTrue(playing("seventhPlayer"));
		lastFrame(true, 0, 0, 0, -0.03f, 0.7f);
		assertEquals(3, game.score);
		lastFrame(true, 0.99f, 0, 0.05f, 0.01f, 0.99f);
		assertEquals(7, game.score);
		assertEquals(1, game.popUp.popNo);
		assertTrue(game.stars[0].scale > 0);
		assertTrue(playing("eighthPlayer"));
		lastFrame(true, 0, 0.99f, 0, 0.05f, 1);
		assertEquals(13, game.score);
		assertEquals(2, game.popUp.popNo);
		assertEquals(1, game.confetti[0].scale, 0);
		assertTrue(playing("ninthPlayer"));
		assertEquals(6, game.scoreAni.aniNo);
		assertEquals(0, game.out);
	}

	void endOfBall() {
		game.bowler.done = true;
		// The next frame raises it to 61, which calls nextBall.
		ball.resetCount = 60;
		play.step("frames 1");
	}

	@Test
	public void theMatchEndsWonOrLostAndShowsTheInterstitial() throws Exception {
		game.score = game.targetScore;
		game.out = game.totalWicket;
		endOfBall();
		assertEquals(8, SoundManager.progress);
		assertEquals(4, game.popUp.popNo);
		assertTrue(playing("tenthPlayer"));
		assertFalse(StartTest.interstitial(play.start).isLoaded());
		play.step("tap 400 240");
		assertEquals(7, SoundManager.progress);
		assertEquals(0, game.score);

		play.step("tap 400 348");
		game.out = game.totalWicket;
		endOfBall();
		assertEquals(8, SoundManager.progress);
		assertEquals(5, game.popUp.popNo);
		assertTrue(playing("eleventhPlayer"));
		// Back on the result screen also starts a new match; leaving the activity stops the lost
		// sound.
		play.step("back");
		assertEquals(7, SoundManager.progress);
		assertEquals(0, game.out);
		play.step("leave");
		assertFalse(playing("eleventhPlayer"));
	}

	@Test
	public void theOversUsedUpLoseAndOtherwiseTheNextBallComes() {
		game.overBall = 11;
		endOfBall();
		assertEquals(2, SoundManager.progress);
		assertEquals(0.4f, game.bowler.y, 0);
		assertFalse(game.bowler.done);
		game.overBall = 12;
		endOfBall();
		assertEquals(8, SoundManager.progress);
		assertEquals(5, game.popUp.popNo);
	}

	@Test
	public void soundTurnsOffAndOnIsKeptAndTheCrowdPlaysInPlay() throws Exception {
		assertTrue(playing("loopPlayer"));
		// Back pauses play and stops the crowd. Two taps at y 324 then hit Menu on the pause
		// screen and Sound on the menu.
		play.step("back");
		assertFalse(playing("loopPlayer"));
		play.step("tap 400 324");
		play.step("tap 400 324");
		assertFalse(SoundManager.soundEnabled);
		play.step("leave");
		// The setting is put back to true while away, yet it is off again after return, so Start
		// restores the saved setting.
		SoundManager.soundEnabled = true;
		play.step("return");
		assertFalse(SoundManager.soundEnabled);
		play.step("tap 400 216");
		play.step("tap 400 348");
		assertNull(slot("loopPlayer"));
		SoundManager.progress = 1;
		play.step("tap 400 324");
		assertTrue(SoundManager.soundEnabled);
	}
}
