package com.zaltanex.game.poker;

/**
 * One SMS package for buying chips: the number to text, the text's prefix, its cost and the chips it
 * brings.
 */
public class SmsInfo {
	public String number;
	public String pref;
	public String sCost;
	public String sFishkaCnt;

	/**
	 * Reads count packages of four fields each, starting at params[from].
	 */
	public static SmsInfo[] parseFromStrings(String[] params, int count, int from) {
		SmsInfo[] r = new SmsInfo[count];
		for (int i = 0; i < count; i++) {
			int t = from + i * 4;
			r[i] = new SmsInfo();
			r[i].number = params[t];
			r[i].pref = params[t + 1];
			r[i].sCost = params[t + 2];
			r[i].sFishkaCnt = params[t + 3];
		}
		return r;
	}
}
