package com.zaltanex.game.poker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's display under Robolectric, whose own surface gives no canvas: the paint
 * loop of GameManager gets a canvas over a screen-sized bitmap, at the pace of a 40 Hz display,
 * and the last frame posted is kept.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {
    private static Bitmap front;
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /**
     * A copy of the last frame posted, or null before the first.
     */
    public static synchronized Bitmap frame() {
        return front == null ? null : front.copy(Bitmap.Config.ARGB_8888, false);
    }

    static final class Holder extends FakeSurfaceHolder {
        private Bitmap back;

        @Override
        public Canvas lockCanvas() {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return null;
            }
            if (back == null) {
                DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
                back = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
            }
            back.eraseColor(Color.BLACK);
            return new Canvas(back);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (ShadowScreen.class) {
                Bitmap t = front;
                front = back;
                back = t;
            }
        }
    }
}
