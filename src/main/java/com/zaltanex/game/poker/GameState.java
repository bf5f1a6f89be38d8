/*
 * Base class for the screen states. Every IGameState and IResponse method is an empty default, and
 * each boolean handler returns false, which GameManager reads as not handled. The static fields
 * are shared by all states: GameManager's constructor sets gm, client and fm, and its paint sets g
 * on each frame.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class GameState implements IGameState,IResponse {
	/**
	 * These are copies of GameManager's ST_ values, which index its states array, so the two sets
	 * must stay equal.
	 */
	static final int ST_SPLASH=0;
	static final int ST_MainMenu=1;
	static final int ST_GAME=2;	
	static final int ST_LOGIN=3;
	static final int ST_SETTINGS=11;
	static final int ST_CREATE_ACC=5;
	static final int ST_BUY=12;
	static final int ST_RATING=13;
	static final int REG_FIRST=6;
	static final int ST_SelectAvatar=9;
	static final int ST_ERROR=7;
	static final int ST_SPLASHEND=4;
	static final int ST_SELECT_TABLE=8;
	static final int ST_WAIT=10;
	public static GameManager gm;
	public static Canvas g;
	public static Font fm;
	public static Client client;
	public static Game game;
	public static App app;
	
	@Override
	public void ini(Object obj) {
	}

	@Override
	public void unini() {
	}

	@Override
	public void paint(Canvas canvas) {
	}

	@Override
	public boolean keyPressed(int key) {
		return false;
	}

	@Override
	public boolean keyReleased(int key) {
		return false;
	}

	@Override
	public boolean keyRepeated(int key) {
		return false;
	}

	@Override
	public void responseHandle(byte[] data) {	
	}
	
	@Override
	public void handleParams(int service,String []params){}
	
	@Override
	public boolean touch(MotionEvent me) {
		return false;
	}

	/**
	 * Returning false lets GameManager apply its own responseAlert default.
	 */
	@Override
	public boolean alertRespond(int alertType, int cmd) {
		return false;
	}

	@Override
	public boolean touchScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean touchFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
}
