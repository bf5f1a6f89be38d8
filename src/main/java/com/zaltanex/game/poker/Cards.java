/*
 * Card constants and index arithmetic: a card number packs a suit and a value as suit*13+value, so
 * the 52 cards fall in 0..51.
 */
package com.zaltanex.game.poker;

public class Cards {
	public static final int CLUBS=0, SPADES=1, HEARTS=2, DIAMONDS=3;
	
	public static final int BACK_CARD=0;
	public static final int UNKNOWN=100;
    /**
     * Entry 0 is -1, then each group of four holds one value in suits 0, 3, 2 and 1; for example,
     * entries 1 to 4 are 0, 39, 26 and 13.
     */
    public static int cards[]={
      -1,
      0,39,26,13,
      1,40,27,14,
      2,41,28,15,
      3,42,29,16,
      4,43,30,17,
      5,44,31,18,
      6,45,32,19,
      7,46,33,20,
      8,47,34,21,
      9,48,35,22,
      10,49,36,23,
      11,50,37,24,
      12,51,38,25
    };
    /**
     * Suit and value take 13 values per suit, so card 25 gives suit 1 and value 12.
     */
    public final static int suit(int card) {return card/13;}
    public final static int value(int card) {return card%13;}
    public final static int card(int suit,int value) {return suit*13+value;}
    
  
}
