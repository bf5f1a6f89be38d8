/*
 * Contract for an animated image: stepping frames forward and back, querying the current frame,
 * positioning and drawing.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ISprite {
public void paint(Canvas g,Paint paint);
public void nextFrame();
public void prevFrame();
public int getFrame();
public void setPosition(int x,int y);
}
