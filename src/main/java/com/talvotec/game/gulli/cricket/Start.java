/*
 * Main game activity: onCreate sets up a full-screen window, builds the GameRenderer, attaches it
 * to the VortexView, and starts banner and interstitial ads unless the stored addFree flag is set.
 * The whole match state, from score and overs to the ball, bowler, batsman and pop-up animation
 * fields, is written to the "X" preferences on each pause and read back on each resume, so the two
 * methods must keep the same keys. The back key moves between screens by rewriting
 * SoundManager.progress.
 */
package com.talvotec.game.gulli.cricket;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("HandlerLeak")
public class Start extends BaseGameActivity {
	/**
	 * Key code of the last non-back key pressed; any key release clears it to 0.
	 */
	int lastKeyCode = 0;

	AdView bannerAdView = null;

	@Override
	public void onSignInFailed() {
	}

	private InterstitialAd interstitialAd;
	GameRenderer game = null;
	/**
	 * adsRemoved and signedIn are persisted under "addFree" and "SingUpadate". bannerShown is set
	 * in onCreate when ads were not removed.
	 */
	boolean bannerShown = false, adsRemoved = false, signedIn = false;
	/**
	 * Application context, set in onCreate before the activity's super.onCreate runs.
	 */
	private static Context appContext;
	@SuppressLint("HandlerLeak")
	public Handler loadHandler = new LoadHandler(this);

	/**
	 * showInterstitialLater posts an empty message here.
	 */
	Handler interstitialHandler = new DelayHandler(this);

	int requestCode = 5001;

	@Override
	public void onSignInSucceeded() {
		// Only raises the flag; later successes leave it set.
		if (!signedIn) {
			signedIn = true;
		}
	}

	/**
	 * Needs the layout from setContentView because it looks up R.id.addgame; onCreate calls it
	 * after that.
	 */
	void initBannerAd() {
		bannerAdView = this.findViewById(R.id.addgame);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
		bannerAdView.setAdListener(new AdViewCallback(this));
	}

	/**
	 * State 2 is stored as 4, the same change the back key makes in state 2, so a resumed game
	 * does not come back in state 2.
	 */
	void saveGameState() {
		if (SoundManager.progress == 2)
			SoundManager.progress = 4;
		SoundManager.stopAll();
		SharedPreferences.Editor editor = getSharedPreferences("X", Context.MODE_PRIVATE).edit();
		editor.putInt("screen", SoundManager.progress);
		editor.putBoolean("setValue", SoundManager.soundEnabled);
		editor.putBoolean("addFree", adsRemoved);
		editor.putBoolean("SingUpadate", signedIn);
		editor.putInt("mOut", game.out);
		editor.putInt("mTotalWicket", game.totalWicket);
		editor.putInt("moverBall", game.overBall);
		editor.putInt("mnoOver", game.noOver);
		editor.putInt("mTotalOver", game.totalOver);
		editor.putInt("mScore", game.score);
		editor.putInt("mTargetScr", game.targetScore);
		editor.putFloat("mBowlerx", game.bowler.x);
		editor.putFloat("mBowlerY", game.bowler.y);
		editor.putInt("mBowlermBowlAni", game.bowler.frame);
		editor.putInt("mBowlerCount", game.bowler.tick);
		editor.putBoolean("mBowlerisThrough", game.bowler.done);
		editor.putBoolean("mBatsManisBatHit", game.batsman.isHit);
		editor.putInt("mBatsManmShotNo", game.batsman.shotNo);
		editor.putFloat("mBallx", game.ball.x);
		editor.putFloat("mBally", game.ball.y);
		editor.putFloat("mBallz", game.ball.z);
		editor.putFloat("mBallvx", game.ball.vx);
		editor.putFloat("mBallvy", game.ball.vy);
		editor.putFloat("mBallvz", game.ball.vz);
		editor.putFloat("mBallmTappaX", game.ball.tappaX);
		editor.putFloat("mBallmTappaY", game.ball.tappaY);
		editor.putFloat("mBallg", game.ball.gravity);
		editor.putFloat("mBallmSwing", game.ball.swing);
		editor.putFloat("mBallTiming", game.ball.timing);
		editor.putInt("mBallmReset", game.ball.resetCount);
		editor.putInt("mBallmTapcnt", game.ball.tapCount);
		editor.putBoolean("mBallisBallHit", game.ball.ballHit);
		editor.putFloat("mPopUpx", game.popUp.x);
		editor.putFloat("mPopUpy", game.popUp.y);
		editor.putFloat("mPopUpbx", game.popUp.bx);
		editor.putFloat("mPopUpby", game.popUp.by);
		editor.putFloat("mPopUpbvx", game.popUp.bvx);
		editor.putFloat("mPopUpbvy", game.popUp.bvy);
		editor.putFloat("mPopUpcx", game.popUp.cx);
		editor.putFloat("mPopUpcy", game.popUp.cy);
		editor.putFloat("mPopUps", game.popUp.scale);
		editor.putFloat("mPopUpsx", game.popUp.scaleX);
		editor.putInt("mPopUppopNo", game.popUp.popNo);
		editor.putInt("mPopUpmWaitTime", game.popUp.waitTime);
		editor.putFloat("mScoreAnis", game.scoreAni.scale);
		editor.putFloat("mScoreAnisx", game.scoreAni.scaleX);
		editor.putInt("mScoreAniNo", game.scoreAni.aniNo);
		editor.putInt("mScoreAnimWaitTime", game.scoreAni.waitTime);
		// commit writes synchronously, so the values are stored before onPause returns.
		editor.commit();
	}

	void restoreGameState() {
		SharedPreferences prefs = getSharedPreferences("X", Context.MODE_PRIVATE);

		// The value is stored as an int and narrowed to a byte, and it is 0 when nothing was saved
		// yet. Every other value falls back to its current in-memory value, so a first launch
		// keeps what the constructors set.
		SoundManager.progress = (byte) prefs.getInt("screen", 0);
		SoundManager.soundEnabled = prefs.getBoolean("setValue",
				SoundManager.soundEnabled);
		adsRemoved = prefs.getBoolean("addFree", adsRemoved);

		signedIn = prefs.getBoolean("SingUpadate", signedIn);
		game.out = prefs.getInt("mOut", game.out);
		game.totalWicket = prefs.getInt("mTotalWicket", game.totalWicket);
		game.overBall = prefs.getInt("moverBall", game.overBall);
		game.noOver = prefs.getInt("mnoOver", game.noOver);
		game.totalOver = prefs.getInt("mTotalOver", game.totalOver);
		game.score = prefs.getInt("mScore", game.score);
		game.targetScore = prefs.getInt("mTargetScr", game.targetScore);
		game.bowler.x = prefs.getFloat("mBowlerx", game.bowler.x);
		game.bowler.y = prefs.getFloat("mBowlerY", game.bowler.y);
		game.bowler.frame = prefs.getInt("mBowlermBowlAni", game.bowler.frame);
		game.bowler.tick = prefs.getInt("mBowlerCount", game.bowler.tick);
		game.bowler.done = prefs.getBoolean("mBowlerisThrough", game.bowler.done);
		game.batsman.isHit = prefs.getBoolean("mBatsManisBatHit", game.batsman.isHit);
		game.batsman.shotNo = prefs.getInt("mBatsManmShotNo", game.batsman.shotNo);
		game.ball.x = prefs.getFloat("mBallx", game.ball.x);
		game.ball.y = prefs.getFloat("mBally", game.ball.y);
		game.ball.z = prefs.getFloat("mBallz", game.ball.z);
		game.ball.vx = prefs.getFloat("mBallvx", game.ball.vx);
		game.ball.vy = prefs.getFloat("mBallvy", game.ball.vy);
		game.ball.vz = prefs.getFloat("mBallvz", game.ball.vz);
		game.ball.tappaX = prefs.getFloat("mBallmTappaX", game.ball.tappaX);
		game.ball.tappaY = prefs.getFloat("mBallmTappaY", game.ball.tappaY);
		game.ball.gravity = prefs.getFloat("mBallg", game.ball.gravity);
		game.ball.swing = prefs.getFloat("mBallmSwing", game.ball.swing);
		game.ball.timing = prefs.getFloat("mBallTiming", game.ball.timing);
		game.ball.resetCount = prefs.getInt("mBallmReset", game.ball.resetCount);
		game.ball.tapCount = prefs.getInt("mBallmTapcnt", game.ball.tapCount);
		game.ball.ballHit = prefs.getBoolean("mBallisBallHit", game.ball.ballHit);
		game.popUp.x = prefs.getFloat("mPopUpx", game.popUp.x);
		game.popUp.y = prefs.getFloat("mPopUpy", game.popUp.y);
		game.popUp.bx = prefs.getFloat("mPopUpbx", game.popUp.bx);
		game.popUp.by = prefs.getFloat("mPopUpby", game.popUp.by);
		game.popUp.bvx = prefs.getFloat("mPopUpbvx", game.popUp.bvx);
		game.popUp.bvy = prefs.getFloat("mPopUpbvy", game.popUp.bvy);
		game.popUp.cx = prefs.getFloat("mPopUpcx", game.popUp.cx);
		game.popUp.cy = prefs.getFloat("mPopUpcy", game.popUp.cy);
		game.popUp.scale = prefs.getFloat("mPopUps", game.popUp.scale);
		game.popUp.scaleX = prefs.getFloat("mPopUpsx", game.popUp.scaleX);
		game.popUp.popNo = prefs.getInt("mPopUppopNo", game.popUp.popNo);
		game.popUp.waitTime = prefs.getInt("mPopUpmWaitTime", game.popUp.waitTime);
		game.scoreAni.scale = prefs.getFloat("mScoreAnis", game.scoreAni.scale);
		game.scoreAni.scaleX = prefs.getFloat("mScoreAnisx", game.scoreAni.scaleX);
		game.scoreAni.aniNo = prefs.getInt("mScoreAniNo", game.scoreAni.aniNo);
		game.scoreAni.waitTime = prefs.getInt("mScoreAnimWaitTime", game.scoreAni.waitTime);
	}

	/**
	 * Builds a three-button exit dialog; each button's listener receives this activity.
	 */
	void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("Do you want to Exit?")
				.setPositiveButton("More Games", new ResumeClickListener(this))
				.setNeutralButton("No", new DismissClickListener(this))
				.setNegativeButton("Yes", new QuitClickListener(this));
		builder.show();

	}

	void requestInterstitial() {
		// Any exception from sending the message is dropped.
		try {
			loadHandler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns early when an ad is already loaded or ads are removed, so repeated calls do not
	 * request again. The listener is attached after loadAd.
	 */
	void loadInterstitial() {
		if (interstitialAd.isLoaded() || adsRemoved)
			return;
		System.out.println("Loading Start .................");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new InterstitialAdListener(this));
	}

	public void showInterstitialLater() {
		try {
			interstitialHandler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
		System.out.println("ShowInterstitial Start .................");
	}

	/**
	 * Shows only an ad that is already loaded; exceptions are printed, not thrown.
	 */
	void showInterstitialNow() {
		System.out.println("show Inter .................");

		try {

			if (interstitialAd != null && !adsRemoved) {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
					System.out.println("show Start .................");
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, since Android requires window
		// features to be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Start.appContext = getApplicationContext();
		// super.onCreate in BaseGameActivity creates the GameHelper and calls its setup.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.INTERSTITIAL_ID));

		WindowManager wmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The screen size goes into SoundManager before the GameRenderer is built.
		SoundManager.screenWidth = wmanager.getDefaultDisplay().getWidth();
		SoundManager.screenHeight = wmanager.getDefaultDisplay().getHeight();
		game = new GameRenderer(this);

		VortexView view = findViewById(R.id.vortexview);

		// setRenderer gives the view its GL renderer, and setGameRenderer stores the same object
		// separately so touch events can reach game.controller.
		view.setRenderer(game);
		view.setGameRenderer(game);
		SharedPreferences prefs = this.getSharedPreferences("X", Context.MODE_PRIVATE);

		// addFree is read straight from preferences here because restoreGameState only runs later,
		// in onResume. The default is the field's initial false.
		if (!prefs.getBoolean("addFree", adsRemoved)) {
			bannerShown = true;

			this.initBannerAd();
			this.requestInterstitial();

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back key moves between states: 1 opens the exit dialog, 2 goes to 4 with the controller
	 * reset and sound stopped, 8 goes to a new match's 7, and anything else goes to 1. Super is
	 * never called for back, so the default back handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent ev) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (SoundManager.progress) {
			case 1:
				this.showExitDialog();
				ret = false;
				break;
			case 2:
				SoundManager.progress = 4;
				game.controller.reset();
				SoundManager.stopAll();
				ret = false;
				break;

			case 8:
				SoundManager.progress = 7;
				game.newMatch();
				game.controller.reset();
				ret = false;
				break;

			default:
				SoundManager.progress = 1;
				ret = false;
				break;
			}

		} else {
			// Other keys are recorded and passed to the default handling, whose result is
			// returned.
			lastKeyCode = keyCode;
			ret = super.onKeyDown(keyCode, ev);
		}

		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		lastKeyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on each pause keeps the match when the activity is stopped or recreated.
		SoundManager.stopAll();
		this.saveGameState();

	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs after onCreate on first launch, so the in-memory game is replaced by
		// stored values whenever any exist.
		this.restoreGameState();
	}

}
