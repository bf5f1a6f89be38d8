/*
 * Drives the account screens through key presses and taps against a test server that each test
 * seeds with accounts, and checks both sides: what the client keeps and what the server stored.
 * Each test begins at the login screen; on a fresh install the first-time alert is up, and CENTER
 * on it opens account creation. The last test never starts the server, to see the error alert and
 * the wait indicator cleared.
 */
package com.zaltanex.game.poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Log in, create an account, nick and avatar, the server out of reach.
 */
public class AccountTest extends AppTest {
    @Test
    public void logsInAndKeepsTheLogin() throws Exception {
        login(PokerServer.START_MONEY);
        PokerServer.Account a = server.account("ann");
        assertEquals(a.uid, GameState.client.getUID());
        // The client's UID and money must match the server's account after login.
        assertEquals(a.money, GameState.client.getClientMoney());
        assertEquals(PokerServer.SMS.length, GameState.client.getSmsInfo().length);
        // The second SMS package's prefix shows the packages were parsed in order.
        assertEquals("PKR2", GameState.client.getSmsInfo()[1].pref);
        // The login is saved under "login" for the next launch.
        assertEquals("ann", phone.app.getParam("login"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldGiveTheirAlerts() throws Exception {
        server.addAccount("ann", "secret", 100);
        launch();
        typeLogin("ann", "wrong");
        awaitAlert(GUI.AI_INCORRECT_PSW);
        assertEquals(T.alertWrongLoginPsw, String.join("", GUI.getAlert().getMsg()));
        key(CENTER);
        typeLogin("ann", " ");
        // Read with no wait: a blank password's alert must already be up once the keys are in,
        // while the wrong one needed the server's reply.
        assertEquals(T.alertWrongPsw, String.join("", GUI.getAlert().getMsg()));
        assertScreen(Login.class);
    }

    @Test
    public void createsAnAccountAndOpensTheNickInput() throws Exception {
        launch();
        key(CENTER);
        assertScreen(CreateAcc.class);
        typeLogin("bob", "pass");
        await(() -> T.saInputNick.equals(phone.input()));
        assertScreen(SelectAvatar.class);
        // A new account starts with the server's starting money.
        assertEquals(PokerServer.START_MONEY, server.account("bob").money);
    }

    @Test
    public void existingLoginGivesItsAlert() throws Exception {
        server.addAccount("bob", "other", 100);
        launch();
        key(CENTER);
        typeLogin("bob", "pass");
        awaitAlert(GUI.AI_USER_EXIST);
        assertScreen(CreateAcc.class);
    }

    @Test
    public void choosesNickAndAvatar() throws Exception {
        launch();
        key(CENTER);
        typeLogin("bob", "pass");
        await(() -> phone.input() != null);
        phone.type("Бобби");
        // RIGHT, RIGHT, LEFT steps the avatar from 0 to 1 to 2 and back to 1; CENTER sends it with
        // the nick.
        key(RIGHT, RIGHT, LEFT, CENTER);
        await(() -> phone.state() instanceof MainMenu);
        assertEquals("Бобби", server.account("bob").nick);
        assertEquals(1, server.account("bob").avatar);
        assertEquals(1, GameState.client.getAvatarId());
        assertEquals("Бобби", GameState.client.getNick());
    }

    @Test
    public void emptyOrTakenNickGivesItsAlert() throws Exception {
        server.addAccount("ann", "secret", 100).nick = "Анна";
        launch();
        key(CENTER);
        typeLogin("bob", "pass");
        await(() -> phone.input() != null);
        // An empty nick is sent and refused.
        phone.type("");
        key(CENTER);
        awaitAlert(GUI.AI_INCORRECT_NICK);
        key(CENTER);
        // Taps the nick box to reopen the input.
        phone.tap(160, 228);
        await(() -> T.saInputNick.equals(phone.input()));
        phone.type("Анна");
        key(CENTER);
        awaitAlert(GUI.AI_INCORRECT_NICK);
        assertScreen(SelectAvatar.class);
        // CENTER closes the alert, then UP reopens the input from the keys.
        key(CENTER, UP);
        await(() -> T.saInputNick.equals(phone.input()));
    }

    @Test
    public void serverOutOfReachGivesItsAlert() throws Exception {
        phone = Phone.start();
        await(() -> phone.state() instanceof Login);
        typeLogin("ann", "secret");
        awaitAlert(GUI.AI_SERVER_ERROR);
        // The wait indicator must be cleared after the failure, since key() waits on it before
        // each press.
        assertTrue(!GUI.isWait());
    }
}
