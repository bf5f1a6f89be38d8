package com.zaltanex.game.poker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Stand-in for the phone that the app runs on, under Robolectric: starts App, presses its keys,
 * taps and flings on its screen, fills its input boxes, lets its threads and main looper run, and
 * tells what the screen shows.
 */
public final class Phone {
    public final ActivityController<App> controller;
    public final App app;

    private Phone(ActivityController<App> c) {
        controller = c;
        app = c.get();
    }

    /**
     * The port of the server that the app calls.
     */
    public static int port() {
        return URI.create(Client.srvUrl).getPort();
    }

    /**
     * Starts the app as in a new process, whose static state is new.
     */
    public static Phone start() {
        GUI.getAlert().setActive(false);
        GameState.game = null;
        Game.fQuickStart = false;
        Phone p = new Phone(Robolectric.buildActivity(App.class).setup());
        p.settle(100);
        return p;
    }

    /**
     * Closes the app and waits for its requests to the server to end.
     */
    public void stop() {
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 8000;
        while (talking() && System.currentTimeMillis() < end)
            pause(20);
    }

    private static boolean talking() {
        return inFrame(e -> e.getClassName().startsWith(Client.class.getName()));
    }

    /**
     * Whether some thread is running a frame that the test matches.
     */
    public static boolean inFrame(Predicate<StackTraceElement> test) {
        for (StackTraceElement[] st : Thread.getAllStackTraces().values())
            for (StackTraceElement e : st)
                if (test.test(e))
                    return true;
        return false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public GameState state() {
        return GameState.gm.getCurrentState();
    }

    public void key(int code) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static MotionEvent event(long down, long time, int action, float x, float y) {
        return MotionEvent.obtain(down, time, action, x, y, 0);
    }

    public void tap(int x, int y) {
        long t = SystemClock.uptimeMillis();
        GameState.gm.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        GameState.gm.dispatchTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, x, y));
    }

    /**
     * A quick swipe across the middle of the screen, to the left or to the right.
     */
    public void fling(boolean left) {
        long t = SystemClock.uptimeMillis();
        int x = left ? 260 : 60, dx = left ? -50 : 50, y = 240;
        GameState.gm.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, x, y));
        for (int i = 1; i <= 3; i++)
            GameState.gm.dispatchTouchEvent(event(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i, y));
        GameState.gm.dispatchTouchEvent(event(t, t + 40, MotionEvent.ACTION_UP, x + dx * 3, y));
    }

    /**
     * The label of the input box that is showing, or null.
     */
    public String input() {
        TextView label = app.findViewById(R.id.msg);
        return label == null ? null : label.getText().toString();
    }

    /**
     * Types the text into the input box that is showing and presses its button.
     */
    public void type(String text) {
        EditText e = app.findViewById(R.id.txt_edit);
        if (e == null)
            e = app.findViewById(R.id.txt_chat);
        e.setText(text);
        app.findViewById(R.id.Button01).performClick();
    }

    /**
     * Lets the app's threads and main looper run for ms milliseconds.
     */
    public void settle(long ms) {
        waitFor(() -> false, ms);
    }

    public boolean waitFor(BooleanSupplier cond, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean())
                return true;
            pause(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * The current screen, the input box, the alert and the wait, in one line.
     */
    public String describe() {
        StringBuilder s = new StringBuilder("screen: ").append(state().getClass().getSimpleName());
        if (input() != null)
            s.append(" | input box: ").append(input());
        Alert a = GUI.getAlert();
        if (a.isActive()) {
            s.append(" | alert: ").append(a.getMsg() == null ? "" : String.join(" ", a.getMsg()));
            for (int i = 0; i < a.getButtonCount(); i++)
                s.append(i == a.getIndex() ? " [*" : " [").append(a.getLabels()[i]).append(']');
        }
        if (GUI.isWait())
            s.append(" | waiting");
        return s.toString();
    }

    /**
     * Writes the last frame that the paint loop posted.
     */
    public boolean savePng(File f) throws IOException {
        Bitmap b = ShadowScreen.frame();
        if (b == null)
            return false;
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            return b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
