/*
 * Static drawing helpers that share one Paint p; setColor always forces full opacity, and the text
 * calls pass p on to fm before drawing. Bitmap calls reuse two scratch Rects or convert a Rect
 * given as left, top, width, height, and the centring helpers return half of the leftover space.
 */
package com.zaltanex.game.poker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DrawManager extends ImageManager{

	public static final int WHITE 	= 0xffffff;
	public static final int YELLOW 	= 0xffff00;
	public static final int RED 	= 0xff0000;
	public static final int GREEN 	= 0x00ff00;
	public static final int BLUE 	= 0x0000ff;
	public static final int PINK 	= 0xff00ff;

	public static final int BLACK	= 0x000000;
	protected static Paint p = new Paint();
	
	public static final void setColor(int c) {
		// OR-ing 0xff000000 sets alpha to 255, so RED becomes 0xffff0000 and any alpha bits in c
		// are overridden.
		p.setColor(0xff000000|c);
	}
	
	public static final void eraseBG(){
		// Only sets the colour; nothing is painted here.
		setColor(WHITE);
	}
	
	public static final Rect getRectCanvas(Canvas g){
		return new Rect(0,0,g.getWidth(),g.getHeight());
	}
		
	public static final void drawChar(char ch, int x, int y){
		fm.setAndroidG(g, p);
		fm.drawChar(ch, x, y);
	}
	
	public static final void drawString(String str, int x, int y){
		fm.setAndroidG(g, p);
		fm.drawString(str, x, y);
	}

	public static final void drawStrings(String[] str, int x, int y){
		fm.setAndroidG(g, p);
		fm.drawStrings(str, x, y);
	}

	public static final void drawText(String txt, int x, int y, int width, int h){
		drawStrings(fm.splitStringByWidth(txt, width), x, y);
	}

	public static void drawString(String s, int x, int y, int w, int h) {
		int dx, dy;
		if (s != null) {
			// A null string draws nothing; a string 40 wide in a box 100 wide gets dx 30, and y is
			// nudged down one more pixel.
			dx = (w - fm.stringWidth(s))/2;
			dy = (h - fm.getHeightMax())/2;
		    drawString(s, x + dx, y + dy+1);
		}
	}

	public static void drawStringHCenter(String s, int x, int y, int h) {
		int dy;
		if (s != null) {
			dy = (h - fm.getHeightMax())/2;
		    drawString(s, x, y + dy);
		}
	}

	public static final void drawBitmap(Bitmap b, int x, int y){
		if (b == null || img == null) return;
		irect.set(0,0,b.getWidth(),b.getHeight());
		rect.set(x,y,b.getWidth()+x,b.getHeight()+y);
		g.drawBitmap(b, irect, rect, p);
	}
	
	public static final void drawBitmap(Bitmap b, int x, int y, int ix, int iy, int iw, int ih){
		if (b == null || img == null) return;
		irect.set(ix,iy,ix+iw,iy+ih);
		rect.set(x,y,x+iw,y+ih);
		g.drawBitmap(b, irect, rect, p);
	}
	
	public static final void drawBitmap(Bitmap b, int x, int y, Rect ir){
		if (b == null || img == null) return;
		// ir is read as left, top, width, height: (10,20,30,40) becomes source (10,20,40,60),
		// drawn 30 by 40 at x, y.
		g.drawBitmap(b, cvtRect(ir), new Rect(x,y,ir.right+x,ir.bottom+y), p);
	}
	
	public static final Rect cvtRect(Rect r){
		return new Rect(r.left,r.top,r.right+r.left, r.top+r.bottom);
	}
	
	public static final void cvtRectSelf(Rect r){
		// Alters r in place; applying it twice adds the offsets again.
		r.right += r.left; r.bottom += r.top;
	}
	
	private static Rect irect = new Rect(), rect = new Rect();

	public static int  calcXCenter(int w) { return (g.getWidth()-w)/2;}

	public static int  calcYCenter(int h) { return (g.getHeight()-h)/2;}

	public static int  calcXCenter(int W, int w) { return (W-w)/2;}

	public static int  calcYCenter(int H, int h) { return (H-h)/2;}
}
