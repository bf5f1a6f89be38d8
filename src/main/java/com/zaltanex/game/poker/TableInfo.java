package com.zaltanex.game.poker;

/**
 * A table as the server describes it. Times are in seconds.
 */
public class TableInfo {
	/**
	 * Fields of one table in a reply: id, name, bet, smallest and largest money, turn time, players.
	 */
	public static final int FIELDS = 7;
	private int id;
	private String name;
	private int iBet;
	private long time;
	private long minMoney;
	private long maxMoney;
	private int players;

	public static TableInfo fromParams(String[] params, int from) {
		TableInfo t = new TableInfo();
		t.id = Integer.parseInt(params[from]);
		t.name = params[from + 1];
		t.iBet = Integer.parseInt(params[from + 2]);
		t.minMoney = Long.parseLong(params[from + 3]);
		t.maxMoney = Long.parseLong(params[from + 4]);
		t.time = Long.parseLong(params[from + 5]);
		t.players = Integer.parseInt(params[from + 6]);
		return t;
	}

	public final String getsId() {
		return String.valueOf(id);
	}

	public final void setId(int i) {
		id = i;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String s) {
		name = s;
	}

	public final int getiBet() {
		return iBet;
	}

	public final void setiBet(int b) {
		iBet = b;
	}

	public final long getTime() {
		return time;
	}

	public final void setTime(long t) {
		time = t;
	}

	public final long getMinMoney() {
		return minMoney;
	}

	public final long getMaxMoney() {
		return maxMoney;
	}

	public final int getPlayers() {
		return players;
	}
}
