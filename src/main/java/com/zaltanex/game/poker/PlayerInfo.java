/*
 * Holds the state of one seat at a poker table: name and avatar, money, two hand cards, a
 * five-card combination and the winnings. It also tracks the latest action code with its amounts.
 * value is the amount of the latest non-check action, lastvalue is the one before it, and
 * lRoundBet sums every amount added this round. The static helpers build eight seats and reset
 * action state across a whole table at different moments, differing in which seats or fields they
 * keep.
 */
package com.zaltanex.game.poker;

public class PlayerInfo {
    /**
     * Codes 0..7 also index the actions label array. SKIP_CURRENT_GAME (9) has no label there.
     */
    public static final int
        NON = 0,
        CHECK = 1,
        CALL = 2,
        RISE = 3,
        FOLD = 4,
        OUT = 5,
        ALLIN = 6,
        BLIND = 7;

    public static final int SKIP_CURRENT_GAME = 9;
	
    public static final int RISE_UP = 100;
    public static final int RISE_DOWN = 101;
    public static final int RISE_SEND = 102;
    
    public static final String[] actions = {"NON", "CHECK", "CALL", "RAISE", "FOLD", "OUT", "ALL IN", "BLIND"};
    
	public String name;
	/**
	 * -1 is the value that defPlayerInfo and setEmpty use for "no avatar"; the card slots below
	 * use -1 for "no card" in the same way.
	 */
	public int avatarId = -1;
    public int money;
    public String sMoney;
    public int place;
    public int action;
    
    public int[] ruka = {-1, -1};
    
    public int combNum = 0;
    public int[] combination = {-1, -1, -1, -1, -1};

    public int bankNumber;
    
    /** Сумма выйгрыша. */
    public int win_money;
    
    /** Сумма выйгрыша, приведенная к строковому виду. */
    public String sWinMoney;
    
    /** Предыдущее значение действия. */
    private long lastvalue;

    /** Сумма ставок текущего раунда. */
    private long lRoundBet;

    /** Значение действия. */
    private long value;
    
    /**
     * True for CHECK, CALL, RISE and FOLD (1..4) and for ALLIN. NON, OUT, BLIND and
     * SKIP_CURRENT_GAME give false.
     */
    public boolean isVisibleActions() {
        return (action >= CHECK && action <= FOLD)
               || action == ALLIN
               ;
    }
    
    public long getLastValue() {
        return lastvalue;
    }

    /**
     * sMoney is a cached label, so money should be changed through this setter to keep the two in
     * step.
     */
    public void setMoney(int v) {
        money = v;
        sMoney = money + T.DOLLAR;
    }
    
    public void setWinMoney(int v) {
        win_money = v;
        sWinMoney = GU.getNumSuffix(win_money);
    }

    /**
     * Resets only the combination. The hand cards in ruka keep their values.
     */
    public void clearCard() {
        for (int i = 0; i < combination.length; i++) {
            combination[i] = -1;
        }
    }
    
    public final void zeroRoundBet() {
        this.lRoundBet = 0;
    }
    
    /**
     * v is always added to the round sum, but only a non-CHECK action shifts value into lastvalue.
     * Example: a BLIND of 10 then a CALL of 20 gives lRoundBet 30, value 20, lastvalue 10. A later
     * CHECK of 0 leaves all three unchanged.
     */
    public final void setValue(int v) {
        this.lRoundBet += v;
        if (this.action != CHECK) {
	        this.lastvalue = this.value;
	        this.value = v;
        }
    }
    
    /**
     * RISE, BLIND and CALL always count. ALLIN and FOLD count only while value is positive.
     */
    public final boolean isMoneyAction() {
        return action == RISE
               || action == BLIND
               || action == CALL
               || (action == ALLIN && this.value > 0)
               || (action == FOLD && this.value > 0)
               ;
    }

    /**
     * These are the actions clearActionsSaveFold keeps from one round to the next.
     */
    public final boolean isSaveAction() {
        return action == FOLD || action == ALLIN || action == SKIP_CURRENT_GAME;
    }

    public final long getValue() {
        return value;
    }
    
    public final String getStrValue() {
        return GU.getNumSuffix(value);
    }

    public final boolean isRoundBet() {
        return lRoundBet != 0;
    }
    
    /**
     * True when earlier amounts were added this round besides the current value. Example: 10 then
     * 20 gives 30 > 20, true. A single setValue(20) gives 20 > 20, false.
     */
    public final boolean isFirstRoundBet() {
        return lRoundBet > value;
    }

    /**
     * Builds eight seats whose place equals their array index, with no money, no avatar and no
     * hand cards. money is set directly, so sMoney stays null until setMoney is called.
     */
    public static PlayerInfo[] defPlayerInfo() {
        PlayerInfo[] p = new PlayerInfo[8];
        for (int i=0; i<p.length; i++) {
            p[i] = new PlayerInfo();
            p[i].place = i;
            p[i].money = 0;
            p[i].avatarId = -1;
            p[i].ruka[0] = -1;
            p[i].ruka[1] = -1;
        }
        return p;
    }
    
    public static void setEmpty(PlayerInfo[] p) {
        for (int i=0; i<p.length; i++) {
            p[i].setEmpty();
        }
    }
    
    public static void clearCard(PlayerInfo[] p) {
        for (int i = 0; i < p.length; i++) {
            p[i].clearCard();
        }
    }

    /**
     * Seats that posted a BLIND keep their action and value, and their round sum is reset to
     * exactly that blind. All other seats are cleared. win_money is zeroed for every seat.
     */
    public static void clearActionsShow0(PlayerInfo[] p) {
        for (int i=0; i<p.length; i++) {
            if (p[i].action != BLIND) {
                p[i].action   = NON;
                p[i].value    = 0;
                p[i].lastvalue= 0;
                p[i].zeroRoundBet();
            } else {
                p[i].lRoundBet = p[i].getValue();
            }
            p[i].win_money = 0;
        }
    }

    /**
     * Full reset of every seat's action state, win_money included.
     */
    public static void clearActions(PlayerInfo[] p) {
        for (int i = 0; i < p.length; i++) {
            p[i].action = NON;
            p[i].value = 0;
            p[i].win_money = 0;
            p[i].lastvalue= 0;
            p[i].zeroRoundBet();
        }
    }

    /**
     * Seats with FOLD, ALLIN or SKIP_CURRENT_GAME keep their action and round sum, and lose only
     * value and lastvalue. win_money is untouched for all seats.
     */
    public static void clearActionsSaveFold(PlayerInfo[] p) {
		for (int i=0; i<p.length; i++) {
		    if (!p[i].isSaveAction()) {
		        p[i].action    = NON;
		        p[i].value     = 0;
	            p[i].lastvalue = 0;
		        p[i].zeroRoundBet();
		    } else {
                p[i].value     = 0;
                p[i].lastvalue = 0;
		    }
		}
	}    
    
    /**
     * The same reset as clearActions except that win_money, and so sWinMoney, are kept.
     */
    public static void clearActionsSaveWin(PlayerInfo[] p) {
        for (int i=0; i<p.length; i++) {
            p[i].action    = NON;
            p[i].value     = 0;
            p[i].lastvalue = 0;
            p[i].zeroRoundBet();
        }
    }

    public void setLastValue(long v) {
    	lastvalue = v;
    }

    /**
     * Clears only the name and avatar, and isEmpty tests the name alone, so money, cards and
     * actions survive and must be reset separately.
     */
    public void setEmpty() {
        name = null;
        avatarId = -1;
    }
    
    public boolean isEmpty() {
        return name == null;
    }
}
