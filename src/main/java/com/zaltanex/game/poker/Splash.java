package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The splash image, then the login screen: after the delay, or at once on a key or a touch.
 */
public class Splash extends GUI {
	private final Delay delay = new Delay(1500, false);

	@Override
	public void ini(Object obj) {
		delay.start();
	}

	@Override
	public void paint(Canvas canvas) {
		drawBitmap(img[IM_SPLASH], 0, 0);
		if (delay.is())
			gm.setState(ST_LOGIN);
	}

	@Override
	public boolean keyPressed(int key) {
		gm.setState(ST_LOGIN);
		return true;
	}

	@Override
	public boolean touch(MotionEvent me) {
		if (me.getAction() == MotionEvent.ACTION_UP)
			gm.setState(ST_LOGIN);
		return true;
	}
}
