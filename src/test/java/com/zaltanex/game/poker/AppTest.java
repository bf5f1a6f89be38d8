package com.zaltanex.game.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs App on the phone stand-in against the server stand-in, which each test may set up before
 * launch starts both.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN,
            LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT,
            CENTER = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK;
    protected PokerServer server;
    protected Phone phone;
    private boolean serverUp;

    @Before
    public void newServer() {
        server = new PokerServer(3);
        server.showMs = 0;
        server.waitMs = 0;
    }

    @After
    public void stopAll() {
        if (phone != null)
            phone.stop();
        if (serverUp)
            server.stop();
    }

    /**
     * Starts the server, if not yet, and the app, and waits for the login screen with its alert
     * when no login is saved.
     */
    protected void launch() throws IOException {
        startApp();
        await(() -> phone.state() instanceof Login && (alertType() == GUI.AI_FirstTime || !phone.app.getParam("login").isEmpty()));
    }

    protected void startApp() throws IOException {
        if (!serverUp)
            server.start(Phone.port());
        serverUp = true;
        phone = Phone.start();
    }

    protected void restart() throws IOException {
        phone.stop();
        launch();
    }

    /**
     * Waits for the condition, then for the reply or screen change that met it to end, so that
     * what the test reads or presses next finds the screen whole.
     */
    protected void await(BooleanSupplier cond) {
        assertTrue(phone.describe(), phone.waitFor(() -> cond.getAsBoolean() && !busy(), 20000));
    }

    /**
     * Whether a thread of the app is handling a reply (Client.responseHandle) or changing the
     * screen (GameManager.setState, which shows the new screen before its ini runs).
     */
    private static boolean busy() {
        return Phone.inFrame(e -> e.getClassName().equals(Client.class.getName()) && e.getMethodName().equals("responseHandle")
                || e.getClassName().equals(GameManager.class.getName()) && e.getMethodName().equals("setState"));
    }

    /**
     * Presses the keys, each once the wait is over, as a person would.
     */
    protected void key(int... codes) {
        for (int c : codes) {
            await(() -> !GUI.isWait());
            phone.key(c);
        }
    }

    /**
     * One touch event of a gesture that started at down, ms later.
     */
    protected static void touch(long down, long ms, int action, int x, int y) {
        GameState.gm.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, action, x, y, 0));
    }

    protected static int alertType() {
        return GUI.isAlert() ? GUI.getAlert().getType() : -99;
    }

    protected void awaitAlert(int type) {
        await(() -> alertType() == type);
    }

    /**
     * Types login and password into the login screen and sends them.
     */
    protected void typeLogin(String login, String psw) {
        if (alertType() == GUI.AI_FirstTime)
            key(DOWN, CENTER);
        key(UP, CENTER);
        phone.type(login);
        key(DOWN, CENTER);
        phone.type(psw);
        key(RIGHT);
    }

    protected PokerServer.Account login(long money) throws IOException {
        PokerServer.Account a = server.addAccount("ann", "secret", money);
        launch();
        typeLogin("ann", "secret");
        await(() -> phone.state() instanceof MainMenu);
        return a;
    }

    protected Game game() {
        return GameState.game;
    }

    /**
     * Quick start from the main menu, then waiting for the first turn at the table.
     */
    protected Game quickStartToTurn() {
        key(CENTER);
        await(() -> game() != null && game().iPlace == 0 && isMyTurn(game()));
        return game();
    }

    /**
     * The turn as the console shows it, once the actions of the hand have come; at a new hand
     * the game asks for them again with one more ping.
     */
    protected static boolean isMyTurn(Game g) {
        return g.isMyTurn() && g.iActionId > 0;
    }

    @SuppressWarnings("unchecked")
    static <V> V field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (V) f.get(o);
    }

    static void assertScreen(Class<?> c) {
        assertEquals(c, GameState.gm.getCurrentState().getClass());
    }
}
