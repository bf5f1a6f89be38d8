/*
 * Unit checks, with no app running, on the classes the screen tests rest on: SrvRequest's encode
 * and decode, SrvDataHeader's parsing of space-split reply fields, U's bounds helpers and Alert's
 * key handling, the Cards index layout, and Font's line splitting. They run under
 * RobolectricTestRunner because Data.init and Font need Android resources.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * The rules that the jobs rest on: the request encoding, the reply header, the bounds, the cards
 * and the text lines.
 */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    @Test
    public void requestsEncodeAndDecodeEveryField() {
        byte[] data = SrvRequest.decode(SrvRequest.code(Client.OP_CHAT, new String[]{"104:a:ru", "", null, "Привет. Как дела?"}));
        assertEquals(Client.OP_CHAT, data[0]);
        // The op comes back in the first byte, the params keep their order, and a null param comes
        // back as an empty string.
        assertArrayEquals(new String[]{"104:a:ru", "", "", "Привет. Как дела?"}, SrvRequest.getParams(data));
        assertNull(SrvRequest.decode(null));
        // Both null input and input it cannot read decode to null.
        assertNull(SrvRequest.decode("x.MjAw".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void headerReadsSeatsCardsAndBanks() {
        String[] p = ("3 200 2 4 0 2 40 7 1 52 2 0 0 3 4 880 12 1 1 9 "
                + "ann 4 880 1 Бот 5 900 3 4 2 40 Бот Привет 2 100 1500").split(" ");
        SrvDataHeader h = new SrvDataHeader();
        h.setValues(p);
        assertEquals(GamePaint.GAMEST_SHOW4, h.iState);
        assertEquals(3, h.iTurnPlace);
        assertEquals(-1, h.iDilerPlace);
        assertEquals(40, h.iBet);
        assertEquals(7, h.iTurnTime);
        assertArrayEquals(new int[]{0, 25, 39, -1, -1}, h.cards);
        assertArrayEquals(new int[]{26, 13}, h.ruka);
        assertEquals(880, h.money);
        assertEquals(9, h.iChatNum);
        // The bank info starts after the DATASIZE header fields and four fields for each player.
        int t = SrvDataHeader.DATASIZE + h.iPlayersNum * 4;
        assertEquals("4", p[t]);
        // Three fields are skipped for each action and two for each chat message.
        t += h.cntActions * 3 + h.cntChatMsg * 2;
        h.handleBankInfo(p, t);
        assertEquals(2, h.cntBank);
        assertEquals(1500, h.lBankInfo[1]);
        h.clearBankInfo();
        assertEquals(0, h.cntBank);
        // An end-of-round header clears the turn place to -1 and sets the dealer place and the
        // money.
        h.setEndRound(("4 200 5 2 2 1 2 3 4 5 0 0 1000 13 0 0 9").split(" "));
        assertEquals(-1, h.iTurnPlace);
        assertEquals(1, h.iDilerPlace);
        assertEquals(1000, h.money);
    }

    @Test
    public void boundsKeepTheAlertIndexOnItsButtons() {
        // The upper bound is exclusive, so 2 in 0..2 clamps to 1 and 1 in 0..1 to 0, and -1 rises
        // to 0; U.in counts both ends.
        assertEquals(1, U.checkBounds(2, 0, 2));
        assertEquals(0, U.checkBounds(-1, 0, 2));
        assertEquals(0, U.checkBounds(1, 0, 1));
        assertTrue(U.in(10, 10, 20));
        assertTrue(U.in(20, 10, 20));
        assertFalse(U.in(21, 10, 20));
        // An alert with no buttons answers DOWN with -1.
        assertEquals(-1, new Alert().handleKey(KeyEvent.KEYCODE_DPAD_DOWN));
    }

    @Test
    public void cardsTakeThirteenValuesASuit() {
        assertEquals(1, Cards.suit(Cards.cards[52]));
        assertEquals(12, Cards.value(Cards.cards[52]));
        assertEquals(Cards.cards[52], Cards.card(Cards.SPADES, 12));
    }

    @Test
    public void textNarrowerThanAGlyphTakesOneALine() {
        Application app = RuntimeEnvironment.getApplication();
        Data.init(app.getResources());
        // A width of 1 is narrower than any glyph, so each character takes its own line instead of
        // none fitting.
        assertArrayEquals(new String[]{"a", "b"}, new Font(app).splitStringByWidth("ab", 1));
    }
}
