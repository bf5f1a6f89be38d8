package com.zaltanex.game.poker;

import android.util.Log;

/**
 * Small helpers: centring, bounds and the log.
 */
public class U {
	private static final String TAG = "poker";

	/**
	 * Offset that centres w inside W.
	 */
	public static int calcCenter(int W, int w) {
		return (W - w) / 2;
	}

	/**
	 * Keeps v from min up to max, exclusive: 2 with min 0 and max 2 gives 1.
	 */
	public static int checkBounds(int v, int min, int max) {
		if (v >= max)
			v = max - 1;
		if (v < min)
			v = min;
		return v;
	}

	/**
	 * True when v lies between min and max, both included.
	 */
	public static boolean in(long v, long min, long max) {
		return v >= min && v <= max;
	}

	public static void out(String s) {
		Log.i(TAG, s);
	}

	public static void outln(String s) {
		Log.i(TAG, s + "\n");
	}

	public static void outError(String s, Exception e) {
		Log.e(TAG, s, e);
	}
}
