/*
 * Moves a point in a straight line from a start to an end position over a fixed number of steps,
 * one step per next() call. The per-step deltas are kept in fixed point scaled by factor so
 * fractional movement is not lost, and cnt counts how many times the animation has stopped.
 */
package com.zaltanex.game.poker;

public class AnimationT {
	private int x;
	private int y;
	private int sx;
	private int sy;
	private int ex;
	private int ey;
	private int step=0;
	private int stepCount=0;
	private int deltax;
	private int deltay;
	private int cnt=0;
	private boolean running=false;
	public static int factor=1000;
	
	public AnimationT() {
		x=0;
		y=0;
		sx=0;
		sy=0;
		step=0;
		stepCount=0;
	}
	/**
	 * Leaves running false, so start() must be called before next() advances.
	 */
	public AnimationT(int sx,int sy,int ex,int ey,int stepCount) {
		this.ex=ex;
		this.ey=ey;
		this.sx=sx;
		this.sy=sy;
		x=sx;
		y=sy;
		this.stepCount=stepCount;
		step=0;
		// Example: sx=0, ex=10, stepCount=3 gives deltax = 10*1000/3 = 3333, so x runs 0, 3, 6 and
		// then 9 on the last step because of truncation; a stepCount of 0 divides by zero.
		deltax=(ex-sx)*factor/this.stepCount;
		deltay=(ey-sy)*factor/this.stepCount;
	}
	public final int getX() {
		return x;
	}
	public final int getY() {
		return y;
	}
	public final boolean isRunning() {
		return running;
	}
	public void start() {
		if (!running) {
			running=true;
			x=sx;
			y=sy;
			step=0;
		}
	}
	public void start(int sx,int sy,int ex,int ey,int stepCount) {
		if (!running) {
			running=true;
			this.ex=ex;
			this.ey=ey;
			this.sx=sx;
			this.sy=sy;
			x=sx;
			y=sy;
			step=0;
			this.stepCount=stepCount;
			deltax=(this.ex-this.sx)*factor/this.stepCount;
			deltay=(this.ey-this.sy)*factor/this.stepCount;
		}
	}
	public boolean next() {
		if (!isRunning())
			return false;
		// On the last step stop() clears running, but this call still computes the position and
		// returns true, so the end point is shown once and the next call returns false.
		if (step>=stepCount)
			stop();
		x=sx+deltax*step/factor;
		y=sy+deltay*step/factor;
		step++;
		return true;
	}
	public final void stop() {
		step=stepCount;
		cnt++;
		running=false;
	}
	public final int getCount() {
		return cnt;
	}
	public final void setCount(int count) {
		this.cnt=count;
	}
	/**
	 * Sets the same count on every animation in the array.
	 */
	public static void setCount(AnimationT[] animationActionButton, int cnt) {
		for(int i=0;i<animationActionButton.length;i++)
			animationActionButton[i].setCount(cnt);
	}
}
