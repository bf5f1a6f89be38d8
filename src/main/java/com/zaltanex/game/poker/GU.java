/*
 * Static settings flags plus helpers that shorten large amounts, for example 2500 becoming 2,
 * T.DOT, 5, T.K.
 */
package com.zaltanex.game.poker;

public class GU 
{
	public static boolean fRms=true;
	public static boolean fVibra=true;
	public static String SIM;

	public static final String getShortMoney(long money)
	{
		return getNumSuffix(money)+T.DOLLAR;
	}
	
	public static String getNumSuffix(long num){
		long l,k;
		String s="";
		// Digits beyond the first decimal are truncated, not rounded: 1,290,000 gives 1, T.DOT, 2,
		// T.M. Values below 1000 print in full.
		if (num>=1000000){
			l=num/1000000;
			k=(num%1000000)/100000;
			s=String.valueOf(l)+T.DOT+k+T.M;
		} else
			if (num>=1000){
				l=num/1000;
				k=(num%1000)/100;
				s=String.valueOf(l)+T.DOT+k+T.K;
			}else
				s=""+num;
		return s;
	}
}
