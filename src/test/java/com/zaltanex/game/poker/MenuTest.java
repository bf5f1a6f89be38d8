/*
 * Drives the main menu and the screens it opens, using keys, taps, and the hooks that
 * Robolectric's shadows give for sent SMS, activity results and started activities. Each test logs
 * in and then either moves the menu index with DPAD keys or taps a menu item's rectangle, which
 * GUI.cvtRect turns into screen coordinates. The checks then look at the screen class, the GU
 * flags, the alert type or the server account.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The main menu, settings, buying chips, inviting, rating, new version.
 */
public class MenuTest extends AppTest {
    private void tapRect(Rect r) {
        phone.tap(r.centerX(), r.centerY());
    }

    @Test
    public void menuByKeysAndTouchAndLeftCommandLeaves() throws Exception {
        login(100);
        MainMenu m = (MainMenu) phone.state();
        // UP undoes the last DOWN, so the index stops on MM_SETTINGS.
        key(DOWN, DOWN, DOWN, UP);
        assertEquals(MainMenu.MM_SETTINGS, m.index);
        key(CENTER);
        assertScreen(Setting.class);
        key(BACK);
        assertScreen(MainMenu.class);
        // A tap on the rating item's converted rectangle opens Rating without moving the index by
        // keys.
        tapRect(GUI.cvtRect(GUI.getMenuItemRect(MainMenu.MM_RATING)));
        assertScreen(Rating.class);
        key(BACK);
        tapRect(m.getLeftCmdRect());
        assertTrue(phone.app.isFinishing());
    }

    @Test
    public void settingsAreKeptAcrossStarts() throws Exception {
        login(100);
        key(DOWN, DOWN, CENTER);
        // In settings both options are switched off by keys.
        key(CENTER, DOWN, RIGHT);
        assertFalse(GU.fVibra);
        assertFalse(GU.fRms);
        // Setting the flags in memory only, then restarting, shows that the values come back from
        // the saved settings.
        GU.fVibra = GU.fRms = true;
        restart();
        assertFalse(GU.fVibra);
        assertFalse(GU.fRms);
        assertEquals(null, ((Login) phone.state()).txt[0]);
    }

    @Test
    public void buysChipsBySms() throws Exception {
        PokerServer.Account a = login(100);
        key(DOWN, DOWN, DOWN, CENTER);
        // Buy opens only after a wait, so the test waits for its screen.
        await(() -> phone.state() instanceof Buy);
        key(DOWN, CENTER);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("1121", sms.getDestinationAddress());
        // The SMS text carries the account's uid, and the app waits for the send result.
        assertEquals("PKR2 " + a.uid, sms.getText());
        assertTrue(GUI.isWait());
        // A canceled activity result for SMSBUY gives the no-SMS alert.
        shadowOf(phone.app).callOnActivityResult(App.SMSBUY, Activity.RESULT_CANCELED, null);
        assertEquals(GUI.AI_NO_SMS, alertType());
        key(CENTER);
        // The two CENTERs close that alert and send again, and this time the result is OK.
        key(CENTER);
        shadowOf(phone.app).callOnActivityResult(App.SMSBUY, Activity.RESULT_OK, null);
        assertEquals(GUI.AI_Yes_SMS, alertType());
        // The server balance changes as if the payment had arrived, and the client shows 2600
        // after CENTER.
        a.money = 2600;
        key(CENTER);
        await(() -> GameState.client.getClientMoney() == 2600);
        assertScreen(Buy.class);
    }

    @Test
    public void invitesAFriendBySms() throws Exception {
        PokerServer.Account a = login(100);
        key(DOWN, DOWN, DOWN, DOWN, CENTER);
        // The invite input box is known by its label, and the typed number becomes the SMS
        // address.
        await(() -> T.inviteMsg.equals(phone.input()));
        phone.type("+79001234567");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+79001234567", sms.getDestinationAddress());
        assertTrue(sms.getText().contains(a.uid));
    }

    @Test
    public void ratingPagesByKeysTouchAndFling() throws Exception {
        // With the 20 extra accounts plus ann there are 21 accounts, enough for three rating
        // pages.
        for (int i = 0; i < 20; i++)
            server.addAccount("p" + i, "x", 100 * i);
        login(5000);
        tapRect(GUI.cvtRect(GUI.getMenuItemRect(MainMenu.MM_RATING)));
        Rating r = (Rating) phone.state();
        await(() -> "1/3".equals(r.sPage));
        assertEquals("ann", r.info[1]);
        key(RIGHT);
        await(() -> "2/3".equals(r.sPage));
        assertEquals("9", r.info[0]);
        // RIGHT went from page 1 to 2, and a rightward fling goes to 3.
        phone.fling(false);
        await(() -> "3/3".equals(r.sPage));
        assertEquals(null, r.info[4 * 5]);
        // A tap in the player info area from page 3 wraps around to page 1.
        phone.tap(Data.stxPlayerInfo + 120, Data.styPlayerInfo + 10);
        await(() -> "1/3".equals(r.sPage));
        // A leftward fling from page 1 wraps back to page 3.
        phone.fling(true);
        await(() -> "3/3".equals(r.sPage));
        // A swipe whose one move comes where the finger lifts.
        long t = SystemClock.uptimeMillis();
        touch(t, 0, MotionEvent.ACTION_DOWN, 60, 240);
        touch(t, 20, MotionEvent.ACTION_MOVE, 210, 240);
        touch(t, 30, MotionEvent.ACTION_UP, 210, 240);
        await(() -> "1/3".equals(r.sPage));
        // The first cell ends exactly on the table's first vertical line.
        assertEquals(r.xTable + r.xVline1, r.getXCell(0) + r.getWCell(0));
    }

    @Test
    public void newVersionAlertOpensTheStore() throws Exception {
        // The server reports a version, which brings the new-version alert at login; CENTER then
        // opens the store page.
        server.version = "105:a";
        launch();
        typeLogin("ann", "secret");
        awaitAlert(GUI.AI_NewVersion);
        key(CENTER);
        Intent i = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.zaltanex.game.poker", i.getDataString());
    }
}
