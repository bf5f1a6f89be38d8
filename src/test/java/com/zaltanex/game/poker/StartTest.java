/*
 * Checks the app's first screens after a fresh start: the splash giving way to Login, the
 * first-run alert that leads to account creation, a saved login filling the fields after a
 * restart, and a key that cuts the splash short.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The start, splash and login screen.
 */
public class StartTest extends AppTest {
    @Test
    public void firstStartShowsLoginWithFirstTimeAlert() throws Exception {
        startApp();
        assertScreen(Splash.class);
        await(() -> phone.state() instanceof Login);
        assertEquals(GUI.AI_FirstTime, alertType());
        // The first button of the first-run alert creates an account, and CENTER picks it.
        assertEquals(T.btCreateAccount, GUI.getAlert().getLabels()[0]);
        key(CENTER);
        assertScreen(CreateAcc.class);
    }

    @Test
    public void savedLoginFillsTheFieldsWithoutAlert() throws Exception {
        login(PokerServer.START_MONEY);
        // The restart keeps the saved login, so the fields are filled and no alert shows.
        restart();
        assertFalse(GUI.isAlert());
        assertArrayEquals(new String[]{"ann", "secret"}, ((Login) phone.state()).txt);
        // RIGHT logs in with the filled fields.
        key(RIGHT);
        await(() -> phone.state() instanceof MainMenu);
    }

    @Test
    public void aKeyEndsTheSplashAtOnce() throws Exception {
        startApp();
        key(UP);
        assertTrue(phone.state() instanceof Login);
    }
}
