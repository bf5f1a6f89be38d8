package com.zaltanex.game.poker;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The dialog in which the player chooses the money to bring to the table: the amount between an up
 * and a down arrow, and OK. handleKey and handleTouch give -1 while it stays open.
 */
public class SelectMoney extends GUI {
	private boolean active = false;
	private final RangeMoney range = new RangeMoney(0, 0);
	/**
	 * The arrow held down, drawn green until the key is released.
	 */
	private int pressed = -1;
	private int x, y, deltah;
	private Rect[] rects;

	public void set(long min, long max, long def) {
		range.setRange(min, max);
		range.setValue(def);
		x = calcXCenter(img[IM_MENU_BG].getWidth(), img[IM_BUTTONS_SMALL].getWidth());
		deltah = getButtonSmallHeight() + 1;
		y = defMenuYframe + calcYCenter(img[IM_BUTTONS_FRAME].getHeight(), deltah * 5);
		// up arrow, down arrow, OK: the rows after the title and the amount
		rects = new Rect[]{row(1), row(3), row(4)};
		pressed = -1;
		active = true;
	}

	private Rect row(int i) {
		return cvtRect(new Rect(x, y + deltah * i, img[IM_BUTTONS_SMALL].getWidth(), deltah - 1));
	}

	public final boolean isActive() {
		return active;
	}

	public final long getMoney() {
		return range.getValue();
	}

	public void paint() {
		if (!active)
			return;
		int yy = y;
		drawBitmap(img[IM_BUTTONS_FRAME], menuXframe, defMenuYframe);
		drawString(T.TakeForGame, x, yy, img[IM_BUTTONS_SMALL].getWidth(), deltah);
		yy += deltah;
		drawStrelkiUD(pressed == KeyEvent.KEYCODE_DPAD_UP ? Game.ARROW_UP_GREEN : Game.ARROW_UP_YELLOW, x, yy);
		yy += deltah;
		drawButton(getMoney() + T.DOLLAR, 3, x, yy);
		yy += deltah;
		drawStrelkiUD(pressed == KeyEvent.KEYCODE_DPAD_DOWN ? Game.ARROW_DOWN_GREEN : Game.ARROW_DOWN_YELLOW, x, yy);
		yy += deltah;
		drawButton(T.OK, 0, x, yy);
	}

	private boolean step(int key) {
		if (key == KeyEvent.KEYCODE_DPAD_UP)
			range.next();
		else if (key == KeyEvent.KEYCODE_DPAD_DOWN)
			range.prev();
		else
			return false;
		pressed = key;
		return true;
	}

	public int handleKey(int key) {
		if (!step(key) && key == KeyEvent.KEYCODE_DPAD_CENTER) {
			active = false;
			return 0;
		}
		return -1;
	}

	public void handleKeyRepeated(int key) {
		step(key);
	}

	public void handleKeyReleased(int key) {
		pressed = -1;
	}

	/**
	 * The arrows step on a release and on a held touch; OK closes on a release.
	 */
	public int handleTouch(MotionEvent me) {
		int action = me.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			if (isTouch(rects[0], me))
				range.next();
			else if (isTouch(rects[1], me))
				range.prev();
			else if (action == MotionEvent.ACTION_UP && isTouch(rects[2], me)) {
				active = false;
				return 0;
			}
		}
		return -1;
	}
}
