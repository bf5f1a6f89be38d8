/*
 * index picks the row the keys act on, 0 for vibration and 1 for saving the login. A flip changes
 * the GU flag and stores it right away, and a tap on a row's button selects and flips it in one
 * go, using the same layout arithmetic the form's drawing uses.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Settings: vibration and saving the login, each on or off, kept by App.setParam.
 */
public class Setting extends GUI {
	private int index = 0;

	@Override
	public void ini(Object obj) {
		// Each opening starts on the first row.
		index = 0;
	}

	@Override
	public void paint(Canvas canvas) {
		drawBitmap(img[IM_MENU_BG], 0, 0);
		draw2Labels2ButtonsForm(new String[]{T.VIBRO, T.SAVE_LOGIN},
				new String[]{onOff(GU.fVibra), onOff(GU.fRms)}, index);
		drawCommandCenter(T.Back, null);
	}

	private static String onOff(boolean f) {
		return f ? T.vkl : T.vikl;
	}

	private void toggle() {
		if (index == 0) {
			GU.fVibra = !GU.fVibra;
			// Stored as text: "da" when on, "net" when off.
			app.setParam("vibra", GU.fVibra ? "da" : "net");
		} else {
			GU.fRms = !GU.fRms;
			app.setParam("rms", GU.fRms ? "da" : "net");
		}
	}

	@Override
	public boolean keyPressed(int key) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_UP:
			index = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			index = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			toggle();
			break;
		case KeyEvent.KEYCODE_BACK:
			gm.setState(ST_MainMenu);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * The row's button, laid out as draw2Labels2ButtonsForm draws it.
	 */
	private Rect getRowRect(int i) {
		int deltah = getButtonBigHeight() + 1;
		int x = menuXframe + delta2L2B;
		// Four rows of deltah are centred in the frame; buttons sit on rows 1 and 3, so row i's
		// top is 1 + 2i rows down, three rows for i = 1.
		int y = defMenuYframe + calcYCenter(img[IM_BUTTONS_FRAME].getHeight(), deltah * 4) + deltah * (1 + 2 * i);
		return cvtRect(new Rect(x, y, img[IM_BUTTONS_BIG].getWidth(), getButtonBigHeight()));
	}

	@Override
	public boolean touch(MotionEvent me) {
		if (me.getAction() != MotionEvent.ACTION_UP)
			return true;
		// Both rows are checked; a hit selects the row and flips it.
		for (int i = 0; i < 2; i++)
			if (isTouch(getRowRect(i), me)) {
				index = i;
				toggle();
				return true;
			}
		if (isTouch(getLeftCmdRect(), me))
			gm.setState(ST_MainMenu);
		return true;
	}
}
