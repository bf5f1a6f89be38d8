/*
 * Covers getting a seat: quick start, picking a table and a buy-in in SelectMoney, choosing a
 * seat, watching a hand before sitting, and the limits on money. joinFirstTable goes through
 * SelectTable once its three tables are listed and returns the Game when its money dialog is
 * active. send acts as a second player by posting coded requests straight to the server with that
 * account's uid.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick start, choosing a table, the money and a seat.
 */
public class TableTest extends AppTest {
    private Game joinFirstTable() throws Exception {
        key(DOWN, CENTER);
        SelectTable st = (SelectTable) phone.state();
        // The list fills from a server reply, so the test waits for all three tables.
        await(() -> st.view.getLength() == 3);
        key(CENTER);
        await(() -> phone.state() instanceof Game);
        SelectMoney sm = field(game(), "selectMoney");
        await(sm::isActive);
        return game();
    }

    @Test
    public void quickStartSeatsThePlayer() throws Exception {
        PokerServer.Account a = login(PokerServer.START_MONEY);
        key(CENTER);
        await(() -> game() != null && game().iPlace == 0);
        assertEquals(1, GameState.client.getCurrentTable().getiBet() / 20);
        assertEquals("Новички", GameState.client.getCurrentTable().getName());
        // The quick start put the account in seat 0 of table 1.
        assertEquals(a.seat, server.table(1).seats[0]);
        assertEquals(1000, a.seat.stack);
    }

    @Test
    public void choosesTableMoneyAndFreeSeat() throws Exception {
        PokerServer.Account a = login(PokerServer.START_MONEY);
        Game g = joinFirstTable();
        SelectMoney sm = field(g, "selectMoney");
        assertEquals(1000, sm.getMoney());
        // The buy-in starts at 1000 and moves in steps of 100, so UP, UP, DOWN gives 1100.
        key(UP, UP, DOWN);
        assertEquals(1100, sm.getMoney());
        key(CENTER);
        assertFalse(sm.isActive());
        assertEquals(1100, GameState.client.getMoneyInGame());
        // A tap on the opponent's avatar tries a seat that is already taken.
        phone.tap(g.xTable + Data.avatarXY[PokerServer.BOT_SEAT * 2] + 30, Data.avatarXY[PokerServer.BOT_SEAT * 2 + 1] + 30);
        awaitAlert(GUI.AI_NOT_CLIENT_PLACE);
        // CENTER closes the alert; LEFT and CENTER then take a free seat, which here is seat 3.
        key(CENTER, LEFT, CENTER);
        await(() -> g.iPlace == 3);
        assertEquals(1100, a.seat.stack);
        // The 1100 stack has left the account, which keeps 900.
        assertEquals(900, a.money);
    }

    /**
     * A request of another player's, as his client would send it.
     */
    private static void send(PokerServer.Account a, int op, String... p) {
        // The fields are the client's request id, then the player's uid, then the op's own params.
        List<String> f = new ArrayList<>(List.of(GameState.client.getRequestId(), a.uid));
        f.addAll(List.of(p));
        // A non-null reply shows the server answered the request.
        assertNotNull(SrvRequest.sendHttpPost(Client.srvUrl, SrvRequest.code(op, f.toArray(new String[0]))));
    }

    @Test
    public void watchesAHandBeforeTakingASeat() throws Exception {
        server.showMs = 10000;
        PokerServer.Account bob = server.addAccount("bob", "x", PokerServer.START_MONEY);
        login(PokerServer.START_MONEY);
        // Bob sits at the first table with its opponent and folds the hand that his ping deals.
        send(bob, Client.OP_QUICK_START);
        send(bob, Client.OP_GET_SRVDATA, "0", "0");
        send(bob, Client.OP_SEND_ACT, "" + PlayerInfo.FOLD, "0");
        send(bob, Client.OP_GET_SRVDATA, "0", "0");
        Game g = joinFirstTable();
        await(() -> g.iState == GamePaint.GAMEST_OTHERFOLD);
        // Once Bob has folded, the next hand starts with the turn at seat 0, which is Bob's seat.
        await(() -> g.iState == GamePaint.GAMEST_SHOW0 && g.srvHdr.iTurnPlace == 0 && !g.onePing);
        assertEquals(0, (int) field(g, "iTurnPlace"));
        assertFalse(g.isMyTurn());
        // The turn place is 0, but the player has no seat, so it is not the player's turn.
        assertEquals(-1, g.iPlace);
    }

    @Test
    public void tooLittleOrTooMuchMoneyGivesItsAlert() throws Exception {
        PokerServer.Account a = login(50);
        joinFirstTable();
        // With 50 in the account the buy-in is too small, and the alert leads to Buy.
        key(CENTER, CENTER);
        assertEquals(GUI.AI_SMALL_MONEY, alertType());
        key(CENTER);
        assertScreen(Buy.class);
        a.money = 5000;
        // After the restart the client logs in again and reads the new 5000.
        restart();
        typeLogin("ann", "secret");
        await(() -> phone.state() instanceof MainMenu);
        joinFirstTable();
        key(CENTER);
        // A buy-in of 3000 is set past the dialog's limit; the alert follows, no seat is taken,
        // and the account keeps 5000.
        GameState.client.setMoneyInGame(3000);
        key(CENTER);
        awaitAlert(GUI.AI_LARGE_MONEY);
        assertEquals(-1, game().iPlace);
        assertEquals(5000, a.money);
    }
}
