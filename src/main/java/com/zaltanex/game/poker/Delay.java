/*
 * Compares elapsed System.currentTimeMillis time against an interval in milliseconds, either by
 * polling or by spinning the thread until the interval passes.
 */
package com.zaltanex.game.poker;

public class Delay {
	private long delay = 0;
	private long time = 0 ;
	public boolean flag;
	
	public Delay(long ddelay, boolean _start){
		setDelay(ddelay);
		// Without _start, time stays 0, so is() and next() report expiry at once.
		if(_start) time = System.currentTimeMillis();
	}
	
	public final void start(){
		time = System.currentTimeMillis();
		this.flag=true;
	}
	
	public final boolean is(){
		return System.currentTimeMillis() - time > delay;
	}
	
	/**
	 * Restarting the timer on success makes repeated calls return true at most once per interval.
	 */
	public final boolean next(){
		boolean result = System.currentTimeMillis() - time > delay;
		if (result) time = System.currentTimeMillis();
		return result;
	}
	public void setDelay(long delay) {
		this.delay = delay;
	}
	
	public long getDelay(){
		return delay;
	}
	
	public void waitDelay(){
		while (System.currentTimeMillis()-time < delay);
	}

	public void waitDelay(long ddelay){
		delay = ddelay;
		time = System.currentTimeMillis();
		while (System.currentTimeMillis()-time < delay);
	}
	
	public static void pause(long delay){
		long time = System.currentTimeMillis();
		while (System.currentTimeMillis()-time < delay);
	}
}
