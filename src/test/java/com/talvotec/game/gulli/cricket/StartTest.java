/*
 * Checks the screens, buttons, back key, exit dialog, saving, ads and sign-in around a match. Each
 * test starts from a fresh Play launch on the splash screen with sound on. Most set
 * SoundManager.progress directly to jump to a screen, then step and check progress and renderer
 * fields.
 */
package com.talvotec.game.gulli.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens around the match, through Start as the player reaches them. Button taps are at
 * x 400 and y 216 (Play, Resume), 324 (Sound, Menu) or 348 (Start) on the 800x480 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Play play = new Play();
	GameRenderer game;

	@Before
	public void launch() {
		SoundManager.progress = 0;
		SoundManager.soundEnabled = true;
		play.launch();
		game = play.start.game;
	}

	/**
	 * Reads Start's private interstitialAd by reflection; MatchTest uses it too.
	 */
	static InterstitialAd interstitial(Start start) throws Exception {
		Field field = Start.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		return (InterstitialAd) field.get(start);
	}

	@Test
	public void launchShowsTheGameFullscreenWithAdsAndSignIn() throws Exception {
		Start start = play.start;
		assertTrue(start.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((start.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The view's renderer is the same GameRenderer that Play drives by hand.
		assertSame(game, ((VortexView) start.findViewById(R.id.vortexview)).renderer);
		assertTrue(start.bannerShown);
		assertSame(start.bannerAdView, start.findViewById(R.id.addgame));
		assertTrue(interstitial(play.start).isLoaded());
		assertSame(start, start.getGameHelper().listener);
		// Controller converts touches with these sizes, so they must match Play's 800x480 surface.
		assertEquals(800, SoundManager.screenWidth, 0);
		assertEquals(480, SoundManager.screenHeight, 0);
	}

	@Test
	public void splashTapLeadsToTheMenu() {
		assertEquals(0, SoundManager.progress);
		// The splash frame draws a single sprite.
		assertEquals(1, play.driver.drawn);
		play.step("tap 100 100");
		assertEquals(1, SoundManager.progress);
	}

	@Test
	public void playSetsUpAMatchAndStartBeginsTheFirstDelivery() {
		// These are leftover counters that Play must reset.
		game.score = 9;
		game.out = 2;
		game.overBall = 7;
		play.step("tap 100 100");
		play.step("tap 400 216");
		assertEquals(7, SoundManager.progress);
		assertEquals(0, game.score);
		assertEquals(0, game.out);
		assertEquals(0, game.overBall);
		assertEquals(2, game.totalOver);
		assertEquals(3, game.totalWicket);
		assertTrue(game.targetScore >= 12 && game.targetScore <= 24);
		play.step("tap 400 348");
		assertEquals(2, SoundManager.progress);
		assertEquals(0.4f, game.bowler.y, 0);
		assertFalse(game.bowler.done);
	}

	@Test
	public void aButtonFiresOnlyWhenReleasedOnIt() {
		SoundManager.progress = 1;
		// Pressed on Play and released at y 30 (world 0.875), off the button: nothing fires and
		// the press is dropped. A tap at x 40 (world -0.9) misses sideways.
		play.start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 216, 0));
		assertEquals(Controller.PLAY, game.controller.pressed);
		play.start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 400, 30, 0));
		assertEquals(1, SoundManager.progress);
		assertEquals(0, game.controller.pressed);
		play.step("tap 40 216");
		assertEquals(1, SoundManager.progress);
	}

	@Test
	public void backPausesPlayAndResumeOrMenuLeavesThePause() {
		SoundManager.progress = 2;
		game.score = 5;
		play.step("back");
		assertEquals(4, SoundManager.progress);
		play.step("tap 400 216");
		assertEquals(2, SoundManager.progress);
		assertEquals(5, game.score);
		play.step("back");
		play.step("tap 400 324");
		assertEquals(1, SoundManager.progress);
	}

	@Test
	public void backOnEveryOtherScreen() {
		// Pairs the screen before and after back: splash, intro and pause go to the menu, and the
		// result screen goes to a new intro. The menu stays but opens the exit dialog.
		int[][] fromTo = {{0, 1}, {7, 1}, {4, 1}, {8, 7}, {1, 1}};
		for (int[] screen : fromTo) {
			SoundManager.progress = screen[0];
			play.step("back");
			assertEquals(screen[1], SoundManager.progress);
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void exitDialogButtons() {
		SoundManager.progress = 1;
		play.step("back");
		// no keeps the menu and more starts play, while yes finishes the activity and resets the
		// screen and the ball's runs.
		play.step("press no");
		assertEquals(1, SoundManager.progress);
		assertFalse(play.start.isFinishing());
		play.step("back");
		play.step("press more");
		assertEquals(2, SoundManager.progress);
		SoundManager.progress = 1;
		game.gameState.score = 3;
		play.step("back");
		play.step("press yes");
		assertTrue(play.start.isFinishing());
		assertEquals(0, SoundManager.progress);
		assertEquals(0, game.gameState.score);
	}

	@Test
	public void leavingSavesTheMatchAndComingBackRestoresIt() {
		SoundManager.progress = 2;
		game.score = 11;
		game.out = 1;
		game.overBall = 5;
		game.ball.x = 0.25f;
		game.popUp.popNo = 3;
		// Leaving during play pauses it and saves screen 4 in preferences file X; a new Start
		// restores counters, ball position and pop-up.
		play.step("leave");
		assertEquals(4, SoundManager.progress);
		assertEquals(4,
				play.start.getSharedPreferences("X", Context.MODE_PRIVATE).getInt("screen", 0));

		SoundManager.progress = 0;
		Start again = Robolectric.buildActivity(Start.class).setup().get();
		assertEquals(4, SoundManager.progress);
		assertEquals(11, again.game.score);
		assertEquals(1, again.game.out);
		assertEquals(5, again.game.overBall);
		assertEquals(game.targetScore, again.game.targetScore);
		assertEquals(0.25f, again.game.ball.x, 0);
		assertEquals(3, again.game.popUp.popNo);
	}

	@Test
	public void aMissingKeyKeepsItsValueButTheScreenFallsBackToTheSplash() {
		SoundManager.progress = 1;
		game.targetScore = 20;
		// Nothing was saved in this test, so every key is missing.
		play.start.restoreGameState();
		assertEquals(0, SoundManager.progress);
		assertEquals(20, game.targetScore);
	}

	@Test
	public void addFreeSkipsTheBannerAndTheInterstitial() throws Exception {
		// Set before launch, since the banner is decided while the activity is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("X", Context.MODE_PRIVATE).edit()
				.putBoolean("addFree", true).commit();
		Play again = new Play();
		again.launch();
		assertFalse(again.start.bannerShown);
		assertNull(again.start.bannerAdView);
		again.start.loadInterstitial();
		again.step("frames 1");
		assertFalse(interstitial(again.start).isLoaded());
	}

	@Test
	public void theInterstitialShowsOnlyWhenLoadedAndLoadsAgainAtANewMatch() throws Exception {
		InterstitialAd ad = interstitial(play.start);
		assertTrue(ad.isLoaded());
		// After showInterstitialLater and one frame the ad no longer reports loaded, and
		// showInterstitialNow leaves it that way. Start on the intro then loads a new one.
		play.start.showInterstitialLater();
		play.step("frames 1");
		assertFalse(ad.isLoaded());
		play.start.showInterstitialNow();
		assertFalse(ad.isLoaded());
		SoundManager.progress = 7;
		play.step("tap 400 348");
		assertTrue(ad.isLoaded());
	}

	@Test
	public void signInFailsHereAndASuccessfulOneIsSaved() {
		assertFalse(play.start.signedIn);
		// Sign-in does not succeed here; calling onSignInSucceeded directly and leaving saves true
		// under the key SingUpadate.
		play.start.onSignInSucceeded();
		play.step("leave");
		assertTrue(play.start.getSharedPreferences("X", Context.MODE_PRIVATE).getBoolean("SingUpadate",
				false));
	}
}
