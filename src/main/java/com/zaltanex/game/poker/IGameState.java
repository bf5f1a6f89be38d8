/*
 * Contract that every screen state implements: ini and unini around activation, a paint call on
 * each frame, and key, touch, scroll, fling and alert input. The boolean results tell the caller
 * whether the event was handled.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.view.MotionEvent;

public interface IGameState {
public void ini(Object obj);
/**free resources*/
public void unini();
public void paint(Canvas g);
public boolean keyPressed(int key);
public boolean keyReleased(int key);
public boolean keyRepeated(int key);
public boolean touch(MotionEvent me);
public boolean alertRespond(int alertType,int cmd);
public boolean touchScroll(MotionEvent e1, MotionEvent e2,
		float distanceX, float distanceY);
public boolean touchFling(MotionEvent e1, MotionEvent e2, float velocityX,
		float velocityY);
}
