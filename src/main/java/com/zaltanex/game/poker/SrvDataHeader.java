package com.zaltanex.game.poker;

/**
 * The head of a ping reply (op 3) and of an end-of-round reply (op 4). Seats come counted from 1,
 * 0 for none, and are kept counted from 0, -1 for none. Cards come in the server's numbering and
 * are kept as drawing indexes through Cards.cards.
 */
public class SrvDataHeader {
	/**
	 * Fields before the first player in a ping reply, operation and status included: state, turn
	 * seat, dealer seat, players, bet, seconds of the turn gone, 5 board cards, 2 own cards, own
	 * money, next action id, actions, chat messages, chat messages had.
	 */
	public static final int DATASIZE = 20;
	/**
	 * The same fields without the turn seat, the bet and the turn's seconds.
	 */
	public static final int DATASIZE_ENDROUND = 17;
	public static final int BANKS_MAX = 8;

	public int iState = GamePaint.GAMEST_INI;
	public int iTurnPlace = -1;
	public int iDilerPlace = -1;
	public int iPlayersNum;
	public int iBet;
	public int iTurnTime;
	public int[] cards = {-1, -1, -1, -1, -1};
	public int[] ruka = {-1, -1};
	public int money;
	public int iActionsNum;
	public int cntActions;
	public int cntChatMsg;
	public int iChatNum;
	public int cntBank;
	public long[] lBankInfo = new long[BANKS_MAX];
	public String[] bankInfo = new String[BANKS_MAX];

	private int i;

	private int next(String[] params) {
		return Integer.parseInt(params[i++]);
	}

	private void readCards(String[] params, int[] c) {
		for (int j = 0; j < c.length; j++)
			c[j] = Cards.cards[next(params)];
	}

	public void setValues(String[] params) {
		i = 2;
		iState = next(params);
		iTurnPlace = next(params) - 1;
		iDilerPlace = next(params) - 1;
		iPlayersNum = next(params);
		iBet = next(params);
		iTurnTime = next(params);
		readTail(params);
	}

	public void setEndRound(String[] params) {
		i = 2;
		iState = next(params);
		iTurnPlace = -1;
		iDilerPlace = next(params) - 1;
		iPlayersNum = next(params);
		readTail(params);
	}

	private void readTail(String[] params) {
		readCards(params, cards);
		readCards(params, ruka);
		money = next(params);
		iActionsNum = next(params);
		cntActions = next(params);
		cntChatMsg = next(params);
		iChatNum = next(params);
	}

	/**
	 * The banks: their count at params[from], then the sum of each.
	 */
	public void handleBankInfo(String[] params, int from) {
		i = from;
		cntBank = Math.min(next(params), BANKS_MAX);
		for (int j = 0; j < cntBank; j++) {
			lBankInfo[j] = Long.parseLong(params[i++]);
			bankInfo[j] = GU.getNumSuffix(lBankInfo[j]);
		}
	}

	public void clearBankInfo() {
		cntBank = 0;
		for (int j = 0; j < BANKS_MAX; j++) {
			lBankInfo[j] = 0;
			bankInfo[j] = "";
		}
	}
}
