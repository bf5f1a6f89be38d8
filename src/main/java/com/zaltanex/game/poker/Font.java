/*
 * Draws text by copying glyph rectangles from one of two preloaded bitmap atlases onto a canvas.
 * Each character is looked up as a (row, column) pair in the chars table by findCh. The getters
 * derive its source rectangle from per-row coordinate tables and cache the result in tX, tY, tW
 * and tH. drawString and drawStrings lay glyphs out left to right and lines top to bottom, and
 * splitStringByWidth wraps text to a pixel width using the same metrics. setAndroidG must supply
 * the canvas and paint before anything is drawn.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Vector;

public class Font implements IFont {
	private Bitmap img[] = new Bitmap[2];
	private int curImg;
	int type = 0;
	public static final int FT_0 = 0;
	int[] rcCh = new int[2];
	private Canvas canvas;
	private Paint paint;
	/**
	 * For each row of chars, xCh holds the left edge of every glyph plus one closing edge,
	 * yCh[row][0] holds the row's top and hCh[row][0] its height. The constructor replaces these
	 * allocations with the Data tables.
	 */
	private int xCh[][] = new int[Data.FONT_NUM][];
	private int yCh[][] = new int[Data.FONT_NUM][];
	private int hCh[][] = new int[Data.FONT_NUM][];
	private int wCh[][] = null;
	private int wChdef = 5, hChdef = 11, dChdef = 0;
	private String chars[];
	private char lastch = '\0';
	private int hMax = -1;
	private int xChSpace = 0, yChSpace = 0;

	/**
	 * Metrics of the character last looked up, where -1 means not yet computed. findCh resets all
	 * four before it searches, so a cached value never belongs to another character.
	 */
	private int tX = -1, tY = -1, tW = -1, tH = -1;

	public Font(final Context ctx) {
		final Resources res = ctx.getResources();
		chars = Data.fontCh;
		xCh = Data.fontXCh;
		yCh = Data.fontYCh;
		hCh = Data.fontHch;
		img[0] = BitmapFactory.decodeResource(res, R.drawable.alfavit_igra);
		img[1] = BitmapFactory.decodeResource(res, R.drawable.alfavit_chat);
	}

	public int stringWidth(String str) {
		int ret = 0;
		for(int i = 0; i < str.length();i++)
			ret += getWidth(str.charAt(i));
		return ret;
	}
	
	/**
	 * A line ends before the next glyph would reach widthStr, or at '\n', which is consumed and
	 * not copied; a line holds at least one glyph, however narrow widthStr. Empty text gives an
	 * empty array; null is returned if an exception occurs.
	 */
	public String[] splitStringByWidth(String text, int widthStr) {
		int len = 0, i = 0, chw = 0;
		Vector<String> v= new Vector<String>();
		StringBuffer s=new StringBuffer();
		String[] ret=null;
		try {
			while (i < text.length()) {
				chw = getWidth(text.charAt(i));
				len=0;
				// Example with every glyph 5 wide, no spacing and widthStr 12: the first glyph is
				// taken because len is 0, giving len 5. Then 5+5 is under 12, so a second glyph is
				// taken, giving len 10. Then 10+5 is not under 12, so the line holds two glyphs.
				for (; i < text.length() && (len == 0 || len + chw < widthStr); len += chw, i++) {
					if (text.charAt(i) == '\n') {
						i++;
						break;
					}
					chw=getWidth(text.charAt(i))+getxChSpace();
					s.append(text.charAt(i));
				}
				v.addElement(s.toString());
				s.delete(0, s.length());
			}
			ret=new String[v.size()];
			v.copyInto(ret);
			return ret;
		} catch (Exception e) {
		}
		return ret;
	}

	public void drawChar(char ch, int x, int y) {
		try {
			findCh(ch);
			// A character not found in the tables draws nothing, but drawString still advances by
			// wChdef. A null canvas lands in the catch below.
			if (rcCh[0] == -1)
				return;
			canvas.drawBitmap(getFontImage(), new Rect(getX(ch), getY(ch),
					getX(ch) + getWidth(ch), getY(ch) + getHeight(ch)),
					new Rect(x, y, getWidth(ch) + x, getHeight(ch) + y), paint);
		} catch (Exception e) {
			System.out.println("ошибка в Font.DrawChar");
			e.printStackTrace();
		}
	}

	public void drawString(String text, int x, int y) {
		if (text == null)
			return;
		try {
			for (int i = 0; i < text.length(); i++) {
				// Glyphs are bottom-aligned to the tallest glyph: with hMax 11, an 8-pixel glyph
				// is drawn 3 pixels lower.
				drawChar(text.charAt(i), x, y + getDeltaHeight(text.charAt(i)));
				x += getWidth(text.charAt(i)) + getxChSpace();
			}
		} catch (Exception e) {
			System.out.println("ошибка Font.drawString");
		}
	}

	public void drawStrings(String[] text, int x, int y) {
		if (text == null)
			return;
		for (int i = 0; i < text.length; i++) {
			drawString(text[i], x, y);
			// Lines are spaced by the tallest glyph height plus one pixel, whatever their content.
			y += getHeightMax() + 1;
		}
	}

	public int getDeltaHeight(char ch) {
		return getHeightMax() - getHeight(ch);
	}

	public synchronized int getHeight(char ch) {
		if (isFind(ch)) {
			if (tH != -1)
				return tH;
			switch (type) {
			case FT_0:
				tH = hCh[rcCh[0]][0];
				break;
			default:
				tH = hChdef;
				break;
			}
			return tH;
		}
		return hChdef;
	}

	public int getHeightMax() {
		try {
			// Scans every hCh entry once and caches the largest in hMax. If there are no entries,
			// it falls back to hChdef. An exception stops the scan and returns whatever maximum
			// was reached.
			if (hMax == -1)
				for (int i = 0; i < hCh.length; i++)
					for (int j = 0; j < hCh[i].length; j++)
						if (hCh[i][j] > hMax)
							hMax = hCh[i][j];
			if (hMax == -1)
				hMax = hChdef;
		} catch (Exception e) {
		}
		return hMax;
	}

	public synchronized int getWidth(char ch) {
		if (!isFind(ch)) {
			return wChdef;
		} else {
			if (tW != -1)
				return tW;

			switch (type) {
			case FT_0:
				// The width is the gap to the next edge in the row: with the row {0, 6, 13},
				// column 1 gives 13 - 6 = 7.
				tW = xCh[rcCh[0]][rcCh[1] + 1] - xCh[rcCh[0]][rcCh[1]];
				break;
			}
			return tW;
		}
	}

	public int getWidthMax() {
		return 0;
	}

	public void selectFontImage(int i) {
		setFontImage(i);
	}

	public synchronized int getX(char ch) {
		if (!isFind(ch))
			return -1;
		if (tX != -1)
			return tX;

		switch (type) {
		case FT_0:
			tX = xCh[rcCh[0]][rcCh[1]];
			break;
		}
		return tX;
	}

	public synchronized int getY(char ch) {
		if (!isFind(ch))
			return -1;
		if (tY != -1)
			return tY;
		switch (type) {
		case FT_0:
			tY = yCh[rcCh[0]][0];
			break;
		}
		return tY;
	}

	// Locates the character in the glyph tables (row, column) and resets the cached metrics.
	private synchronized void findCh(char ch) {
		if (lastch == ch)
			return;
		tX = -1;
		tY = -1;
		tH = -1;
		tW = -1;
		rcCh[0] = -1;
		rcCh[1] = -1;
		int i = 0;
		int j = 0;
		for (i = 0; i < chars.length; i++)
			if ((j = chars[i].indexOf(ch)) != -1) {
				rcCh[0] = i;
				rcCh[1] = j;
				return;
			}
	}

	public boolean isFind(char ch) {
		try {
			findCh(ch);
		} catch (Exception e) {
			System.out.println("ошибка в Font.isFind/find");
			e.printStackTrace();
		}
		return (rcCh[0] != -1);
	}

	public int getxChSpace() {
		return xChSpace;
	}

	public final Bitmap getFontImage() { 
		return img[curImg];
		}

	public final void setFontImage(int i) {
		// An index at or past the image count selects atlas 0.
		curImg= ((img==null) || (i>= img.length))?0:i;
		}
	/**
	 * Must be called before drawChar, which otherwise fails on a null canvas and only logs the
	 * error.
	 */
	public final void setAndroidG(Canvas canvas, Paint p) {
		this.canvas = canvas;
		this.paint = p;
	}
}
