/*
 * Plays whole hands and table events through the app's keys and taps, then checks the Game object
 * against the server's account records. Each test logs in with a balance and usually reaches the
 * player's first turn. Server replies arrive while the test runs, so the tests wait on the parsed
 * header in g.srvHdr until the state or the turn changes. The players array is indexed by seat:
 * seat 0 holds the logged-in player and BOT the opponent. The helpers awaitTurnIn, hold and
 * loseTheStack wrap the waits and key sequences that several tests repeat.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.Vector;

/**
 * Playing hands, chat, leaving, the turn time, a lost stack, the server's message, vibration, at
 * the stand-in's table against its opponent.
 */
public class GameTest extends AppTest {
    /**
     * Seat index of the opponent, used to index g.players.
     */
    private static final int BOT = PokerServer.BOT_SEAT;

    private void awaitTurnIn(Game g, int state) {
        // Both conditions must hold, so a state that is reached while the opponent still acts does
        // not count as the player's turn.
        await(() -> g.srvHdr.iState == state && isMyTurn(g));
    }

    /**
     * A touch held on the rectangle for ms, shorter than the repeat delay.
     */
    private void hold(Rect r, long ms) {
        // Both events share the down time t, so the app sees one gesture whose up comes ms after
        // its down.
        long t = SystemClock.uptimeMillis();
        touch(t, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        // The main looper runs while the finger is down, so the app handles the press before the
        // release.
        phone.settle(ms);
        touch(t, ms, MotionEvent.ACTION_UP, r.centerX(), r.centerY());
    }

    @Test
    public void playsAHandByKeysAndTaps() throws Exception {
        PokerServer.Account a = login(PokerServer.START_MONEY);
        Game g = quickStartToTurn();
        // In the first hand the player deals and the opponent has posted its blind.
        assertEquals(0, g.srvHdr.iDilerPlace);
        assertEquals(PlayerInfo.BLIND, g.players[BOT].action);
        key(DOWN, CENTER);
        assertEquals(40, g.iBet);
        // The bet moves 40, then 50 after UP, UP, DOWN; the short hold adds one more step to 60;
        // the DOWN before CENTER brings it back to 50, and 50 is the raise that is sent.
        key(UP, UP, DOWN);
        assertEquals(50, g.iBet);
        hold(g.cmdRect[0], 100);
        assertEquals(60, g.iBet);
        key(DOWN, CENTER);
        await(() -> g.players[0].action == PlayerInfo.RISE && g.players[0].getValue() == 50);
        awaitTurnIn(g, GamePaint.GAMEST_SHOW3);
        assertTrue(g.srvHdr.cards[2] >= 0);
        // A value of -1 marks a board card that is not dealt yet, so after this street only the
        // first three are set.
        assertEquals(-1, g.srvHdr.cards[3]);
        assertEquals(100, g.srvHdr.lBankInfo[0]);
        key(CENTER);
        awaitTurnIn(g, GamePaint.GAMEST_SHOW4);
        assertTrue(g.srvHdr.cards[3] >= 0);
        // This street is played by a tap on the first command instead of a key.
        phone.tap(g.cmdRect[0].centerX(), g.cmdRect[0].centerY());
        awaitTurnIn(g, GamePaint.GAMEST_SHOW5);
        assertTrue(g.srvHdr.cards[4] >= 0);
        key(CENTER);
        await(() -> g.iState == GamePaint.GAMEST_SHOWALL);
        // The deal does not fix a winner, so the winner is picked by win_money and must have taken
        // the whole 100.
        PlayerInfo winner = g.players[0].win_money > 0 ? g.players[0] : g.players[BOT];
        assertEquals(100, winner.win_money);
        assertTrue(winner.combination[0] >= 0);
        assertEquals(a.seat.stack, g.players[0].money);
        // No chips are made or lost: the two stacks still add up to the 1000 buy-in plus the
        // opponent's money.
        assertEquals(1000 + PokerServer.BOT_MONEY, g.players[0].money + g.players[BOT].money);
        // In the next hand the dealer place has moved to the opponent's seat.
        await(() -> g.iState == GamePaint.GAMEST_SHOW0 && g.srvHdr.iDilerPlace == BOT);
    }

    @Test
    public void chatsAtTheTable() throws Exception {
        server.showMs = 5000;
        login(PokerServer.START_MONEY);
        Game g = quickStartToTurn();
        key(DOWN, DOWN, CENTER);
        // DOWN, DOWN, CENTER folds, and the table shows the other player's win.
        await(() -> g.iState == GamePaint.GAMEST_OTHERFOLD);
        phone.key(KeyEvent.KEYCODE_C);
        // KEYCODE_C opens the chat input box, which is known by its label.
        await(() -> T.chatMsg.equals(phone.input()));
        phone.type("Привет всем");
        Vector<ChatMsg> chat = field(g, "chat");
        // The chat line comes back with the sender's login in front of the text.
        await(() -> chat.lastElement().msg.equals("ann: Привет всем"));
        assertEquals(3, chat.lastElement().cnt);
        key(BACK);
        assertEquals(GUI.AI_EXIT_MainMenu, alertType());
    }

    @Test
    public void leavesTheTableAndGetsTheMoneyBack() throws Exception {
        PokerServer.Account a = login(PokerServer.START_MONEY);
        quickStartToTurn();
        key(BACK);
        assertEquals(GUI.AI_EXIT_MainMenu, alertType());
        // Confirming the exit alert leaves the table for the main menu.
        key(DOWN, CENTER);
        assertScreen(MainMenu.class);
        // Leaving frees the seat on the server, and the client's money then matches the account.
        await(() -> a.seat == null && GameState.client.getClientMoney() == a.money);
        // The account ends 10 below its start, so what was already put into the hand is not
        // returned.
        assertEquals(PokerServer.START_MONEY - 10, a.money);
        assertNull(GameState.game);
    }

    @Test
    public void turnTimeRunsOut() throws Exception {
        // A two-second turn limit runs out while the test waits at its first turn.
        server.turnSeconds = 2;
        login(PokerServer.START_MONEY);
        quickStartToTurn();
        awaitAlert(GUI.AI_TurnTimeOut);
        assertScreen(MainMenu.class);
    }

    /**
     * Goes all in at each turn until the stack is lost.
     */
    private void loseTheStack(Game g, PokerServer.Account a) {
        // Each pass plays one hand; the loop stops once the server clears the seat, or after 10
        // hands.
        for (int hand = 0; hand < 10 && a.seat != null; hand++) {
            awaitTurnIn(g, GamePaint.GAMEST_SHOW0);
            key(DOWN, CENTER, DOWN, CENTER);
            await(() -> g.iState == GamePaint.GAMEST_SHOWALL);
            // The wait ends on the next hand or on the lost seat, so the loop neither sees the
            // same showdown twice nor hangs.
            await(() -> a.seat == null || g.iState != GamePaint.GAMEST_SHOWALL);
        }
    }

    @Test
    public void lostStackOffersMoreMoney() throws Exception {
        PokerServer.Account a = login(5000);
        Game g = quickStartToTurn();
        // The money dialog is read from a private field before the stack is lost.
        SelectMoney sm = field(g, "selectMoney");
        loseTheStack(g, a);
        await(() -> sm.isActive() && sm.getMoney() > 0);
        assertEquals(-1, g.iPlace);
        // The quick start took 1000 of the 5000, so the client keeps 4000.
        assertEquals(4000, GameState.client.getClientMoney());
        assertEquals(2000, sm.getMoney());
        key(UP);
        // In the money dialog UP turns 2000 into 100, DOWN turns it back to 2000, and CENTER takes
        // a seat with a stack of 2000.
        assertEquals(100, sm.getMoney());
        key(DOWN, CENTER);
        await(() -> g.players[0].isEmpty());
        key(CENTER);
        await(() -> g.iPlace >= 0 && a.seat != null && a.seat.stack == 2000);
    }

    @Test
    public void lostStackWithNoMoneyLeftSendsOut() throws Exception {
        PokerServer.Account a = login(100);
        Game g = quickStartToTurn();
        loseTheStack(g, a);
        // With only 100 in the account nothing is left to buy in, so the app shows the small-money
        // alert.
        awaitAlert(GUI.AI_SMALL_MONEY);
        assertScreen(MainMenu.class);
        assertEquals(0, GameState.client.getClientMoney());
    }

    @Test
    public void serverMessageShowsInAnAlert() throws Exception {
        server.message = "Турнир в 20:00";
        login(PokerServer.START_MONEY);
        key(CENTER);
        awaitAlert(GUI.AI_SERVER_MSG);
        // The alert's lines joined together give back the server's text unchanged.
        assertEquals("Турнир в 20:00", String.join("", GUI.getAlert().getMsg()));
    }

    @Test
    public void vibratesOnOwnTurn() throws Exception {
        login(PokerServer.START_MONEY);
        // Robolectric's shadow of this vibrator records whether it runs and for how long.
        Vibrator v = (Vibrator) phone.app.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        key(CENTER);
        await(() -> shadowOf(v).isVibrating());
        assertEquals(1000, shadowOf(v).getMilliseconds());
        // After the cancel, no second vibration may start by the time the turn is shown.
        v.cancel();
        await(() -> isMyTurn(game()));
        assertFalse(shadowOf(v).isVibrating());
    }
}
