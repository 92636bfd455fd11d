/*
 * Static sound and random helpers shared across the game. Each playX method lazily creates one
 * MediaPlayer for its own slot and starts it only when idle. playLoop replaces all sound with one
 * track, and stopAll releases the slots so the next play recreates them. Playback errors are
 * caught and ignored, so a failed clip stays silent.
 */
package com.talvotec.game.gulli.cricket;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.Random;

public class SoundManager {
	/**
	 * Shared generator, also used by Particle.spawn.
	 */
	public static Random random=new Random();
	public static int progress=0;
	public static boolean soundEnabled=true;
	public static boolean effectsEnabled=true;
	public static float gain, level;
	public static float screenWidth, screenHeight;
	/**
	 * Each slot keeps the clip it was first created with, because the resource argument is read
	 * only while the slot is null. Playing a different resource on a held slot replays the old
	 * clip until stopAll clears it.
	 */
	private static MediaPlayer firstPlayer=null, secondPlayer=null, thirdPlayer=null, fourthPlayer=null;
	private static MediaPlayer spareClipPlayer=null, fifthPlayer=null, sixthPlayer=null, seventhPlayer=null;
	private static MediaPlayer eighthPlayer=null, ninthPlayer=null, tenthPlayer=null, eleventhPlayer=null;
	private static MediaPlayer loopPlayer=null, reservePlayer=null;

	/**
	 * Returns the angle of (x,y) in [-pi/2, 3pi/2) rather than atan2's range. For example, (-1,-1)
	 * gives atan(1)+pi = 5pi/4, and (0,0) gives pi/2.
	 */
	public static double angleOf(double x, double y) {
		double angle=0;

		if(x==0) {
			if(y>=0)
				angle=Math.PI/2;
			else
				angle=-Math.PI/2;
		} else {
			angle=(x>0) ? Math.atan(y/x) : Math.atan(y/x)+Math.PI;
		}

		return angle;
	}

	/**
	 * Two rows of 24 constants each, the same shape as scaleTable.
	 */
	public static final float offsetTable[][]={
		{0.589f, 0.359f, 0.255f, -0.23f, -0.329f, -0.215f, -0.519f, -0.329f, -0.509f, -0.609f,
			-0.22f, 0.109f, -0.01f, 0.24f, 0.379f, 0.499f, 0.569f, 0.639f, 0.849f, 0.779f, 0.319f, 0.949f, -0.405f, -0.659f},
		{-0.049f, 0.21f, 0.16f, 0.01f, 0.04f, 0.25f, 0.0499f, 0.319f, 0.539f, -0.28f, -0.119f, -0.139f, 0.519f, 0.339f, 0.549f, 0.22f, 0.22f, 0.16f, 0.329f, -0.179f, -0.439f, -0.809f, 0.479f, 0.479f}
	};

	public static final float scaleTable[][]={
		{0.03f, 0.04f, 0.03f, 0.03f, 0.03f, 0.03f, 0.069f, 0.02f, 0.049f, 0.16f, 0.03f, 0.059f, 0.02f, 0.03f, 0.03f, 0.02f, 0.03f, 0.04f, 0.03f, 0.059f, 0.07f, 0.03f, 0.03f, 0.03f},
		{0.149f, 0.23f, 0.139f, 0.079f, 0.079f, 0.079f, 0.15f, 0.069f, 0.139f, 0.22f, 0.059f, 0.089f, 0.059f, 0.049f, 0.059f, 0.049f, 0.03f, 0.089f, 0.069f, 0.439f, 0.05f, 0.079f, 0.04f, 0.04f}
	};

	/**
	 * nextFloat is in [0,1), so the modulo only wraps when max-min is below 1. For example,
	 * randomFloat(2,5) stays within [2,3), and randomFloat(0,0.5) maps 0.7 to 0.2.
	 */
	public static float randomFloat(float min, float max) {
		return random.nextFloat()%(max-min)+min;
	}

	/**
	 * Both ends are inclusive: randomInt(1,6) calls nextInt(6) for 0..5 and adds 1. When max is
	 * below min the bound is zero or negative, and nextInt throws.
	 */
	public static int randomInt(int min, int max) {
		return random.nextInt(max - min + 1) + min;
	}

	public static void stopLoop() {
		try {
			// Nulling the field lets the next playLoop create a fresh player. If stop throws, the
			// catch skips release and the field keeps its player.
			if(loopPlayer!=null) {
				loopPlayer.stop();
				loopPlayer.setLooping(false);
				loopPlayer.release();
				loopPlayer=null;
			}
		} catch(Exception e) {
		}
	}

	public static void playLoop(Context context, int resource) {
		try {
			// stopAll runs even when sound is off, so this call silences every slot. Because it
			// normally clears loopPlayer too, a new player is created each time.
			stopAll();

			if(soundEnabled) {
				if(loopPlayer==null) {
					loopPlayer=MediaPlayer.create(context, resource);
				}

				// MediaPlayer.create returns null when the clip cannot be prepared, and the
				// NullPointerException that follows here is swallowed by the catch.
				if(!loopPlayer.isPlaying()) {
					// Every resource except this one id is set to loop.
					if(resource!=R.string.common_google_play_services_notification_ticker)
						loopPlayer.setLooping(true);

					loopPlayer.start();
				}
			}
		} catch(Exception e) {
		}
	}

	public static void stopAll() {
		try {
			// One try wraps every slot, so an exception in any stop ends the teardown and leaves
			// the later slots unreleased.
			stopLoop();
			if(firstPlayer!=null) {
				firstPlayer.stop();
				firstPlayer.release();
				firstPlayer=null;
			}

			if(secondPlayer!=null) {
				secondPlayer.stop();
				secondPlayer.release();
				secondPlayer=null;
			}

			if(thirdPlayer!=null) {
				thirdPlayer.stop();
				thirdPlayer.release();
				thirdPlayer=null;
			}

			if(fourthPlayer!=null) {
				fourthPlayer.stop();
				fourthPlayer.release();
				fourthPlayer=null;
			}

			if(spareClipPlayer!=null) {
				spareClipPlayer.stop();
				spareClipPlayer.release();
				spareClipPlayer=null;
			}

			if(fifthPlayer!=null) {
				fifthPlayer.stop();
				fifthPlayer.release();
				fifthPlayer=null;
			}

			if(sixthPlayer!=null) {
				sixthPlayer.stop();
				sixthPlayer.release();
				sixthPlayer=null;
			}

			if(seventhPlayer!=null) {
				seventhPlayer.stop();
				seventhPlayer.release();
				seventhPlayer=null;
			}

			if(eighthPlayer!=null) {
				eighthPlayer.stop();
				eighthPlayer.release();
				eighthPlayer=null;
			}

			if(ninthPlayer!=null) {
				ninthPlayer.stop();
				ninthPlayer.release();
				ninthPlayer=null;
			}

			if(tenthPlayer!=null) {
				tenthPlayer.stop();
				tenthPlayer.release();
				tenthPlayer=null;
			}

			if(eleventhPlayer!=null) {
				eleventhPlayer.stop();
				eleventhPlayer.release();
				eleventhPlayer=null;
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Starts only when idle, so a call while the clip is still playing is ignored rather than
	 * restarting it. After a clip has finished, start plays it again.
	 */
	public static void playFirst(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(firstPlayer==null) {
					firstPlayer=MediaPlayer.create(context, resource);
				}

				if(!firstPlayer.isPlaying()) {
					firstPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Uses its own slot, so this clip can sound together with the others.
	 */
	public static void playSecond(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(secondPlayer==null) {
					secondPlayer=MediaPlayer.create(context, resource);
				}

				if(!secondPlayer.isPlaying()) {
					secondPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Same create-once, start-when-idle steps, on the third slot.
	 */
	public static void playThird(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(thirdPlayer==null) {
					thirdPlayer=MediaPlayer.create(context, resource);
				}

				if(!thirdPlayer.isPlaying()) {
					thirdPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Fourth slot, skipped entirely while soundEnabled is false.
	 */
	public static void playFourth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(fourthPlayer==null) {
					fourthPlayer=MediaPlayer.create(context, resource);
				}
				if(!fourthPlayer.isPlaying()) {
					fourthPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Fifth slot. A null from create leaves the field null, so each call retries creation.
	 */
	public static void playFifth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(fifthPlayer==null)
					fifthPlayer=MediaPlayer.create(context, resource);
				if(!fifthPlayer.isPlaying())
					fifthPlayer.start();
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Sixth slot, which stays allocated after playback ends until stopAll releases it.
	 */
	public static void playSixth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(sixthPlayer==null)
					sixthPlayer=MediaPlayer.create(context, resource);
				if(!sixthPlayer.isPlaying())
					sixthPlayer.start();
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Seventh slot, separate from the loop player, so it can sound over the looping track.
	 */
	public static void playSeventh(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(seventhPlayer==null) {
					seventhPlayer=MediaPlayer.create(context, resource);
				}
				if(!seventhPlayer.isPlaying()) {
					seventhPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Eighth slot. The context is only used when the slot is first filled.
	 */
	public static void playEighth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(eighthPlayer==null) {
					eighthPlayer=MediaPlayer.create(context, resource);
				}
				if(!eighthPlayer.isPlaying()) {
					eighthPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Ninth slot. Repeated calls during playback do nothing.
	 */
	public static void playNinth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(ninthPlayer==null) {
					ninthPlayer=MediaPlayer.create(context, resource);
				}
				if(!ninthPlayer.isPlaying()) {
					ninthPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Tenth slot, released by stopAll like the others.
	 */
	public static void playTenth(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(tenthPlayer==null) {
					tenthPlayer=MediaPlayer.create(context, resource);
				}
				if(!tenthPlayer.isPlaying()) {
					tenthPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}

	/**
	 * Eleventh slot, the last one that stopAll releases.
	 */
	public static void playEleventh(Context context, int resource) {
		if(soundEnabled) {
			try {
				if(eleventhPlayer==null) {
					eleventhPlayer=MediaPlayer.create(context, resource); 
				}
				if(!eleventhPlayer.isPlaying()) {
					eleventhPlayer.start();
				}
			} catch(Exception e) {
			}
		}
	}
}
