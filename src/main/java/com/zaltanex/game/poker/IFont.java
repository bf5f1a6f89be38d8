/*
 * Contract for bitmap-font text: selecting a font image, drawing characters and strings at
 * positions, and per-character and maximum metrics.
 */
package com.zaltanex.game.poker;

public interface IFont {
public void selectFontImage(int num);
public  void drawString(String s,int x,int y);
public  void drawChar(char c,int x,int y);
public int getHeight(char c);
public int getWidth(char c);
public int getWidthMax();
public int getHeightMax();
public int getDeltaHeight(char c);
public void drawStrings(String []s,int x,int y);
}
