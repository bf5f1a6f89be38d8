/*
 * Steps through animation frames cut from one bitmap row and draws the current one at the set
 * position; frame indexes wrap both ways.
 */
package com.zaltanex.game.poker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Animation whose frames, all of one size, stand in one row of a bitmap.
 */
public class SpriteLight implements ISprite {
	private final Bitmap bitmap;
	private final int wFrame, hFrame, cntFrames;
	private int frame = 0;
	private int x, y;

	public SpriteLight(Bitmap b, int w, int h) {
		bitmap = b;
		wFrame = w;
		hFrame = h;
		// Integer division: any width left after the last whole frame is never drawn.
		cntFrames = b.getWidth() / w;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void paint(Canvas g, Paint paint) {
		int ix = frame * wFrame;
		g.drawBitmap(bitmap, new Rect(ix, 0, ix + wFrame, hFrame), new Rect(x, y, x + wFrame, y + hFrame), paint);
	}

	@Override
	public void nextFrame() {
		frame = (frame + 1) % cntFrames;
	}

	@Override
	public void prevFrame() {
		// cntFrames is added first so the remainder stays non-negative: frame 0 of 4 goes to 3.
		frame = (frame + cntFrames - 1) % cntFrames;
	}

	@Override
	public int getFrame() {
		return frame;
	}

	@Override
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
