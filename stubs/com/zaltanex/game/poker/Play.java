package com.zaltanex.game.poker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowVibrator;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The start: App under Robolectric, the host here, with the server stand-in on 127.0.0.1, used
 * from the terminal as a phone would be. Each line typed is a key (up, down, left, right, center,
 * back, c), "tap X Y", "fling left" or "fling right", an empty line to wait for the next ping,
 * "restart" (the app closed and started again as a new process, its settings and the server kept),
 * "server message TEXT", "server version TEXT", "server stop", "server start", "quit", or else text
 * for the input box that is showing. After each line it prints the screen, what the phone did (a
 * vibration, an activity started, the app closed) and writes the frame that the app painted to a
 * PNG file. It also plays the phone's radio: each SMS that the app sends is printed and answered as
 * failed, since no text can leave this machine.
 * Run by: mvn -q test -Dtest=Play -DforkCount=0
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private static final Map<String, Integer> KEYS = Map.of("up", KeyEvent.KEYCODE_DPAD_UP,
            "down", KeyEvent.KEYCODE_DPAD_DOWN, "left", KeyEvent.KEYCODE_DPAD_LEFT,
            "right", KeyEvent.KEYCODE_DPAD_RIGHT, "center", KeyEvent.KEYCODE_DPAD_CENTER,
            "back", KeyEvent.KEYCODE_BACK, "c", KeyEvent.KEYCODE_C);

    @Test
    public void play() throws Exception {
        PokerServer server = new PokerServer(System.nanoTime()).start(Phone.port());
        Phone phone = Phone.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        ShadowSmsManager.TextSmsParams sms = null;
        int frame = 0;
        boolean closed = false;
        System.out.println("Keys: up down left right center back c | tap X Y | fling left|right | empty line: wait"
                + " | restart | server message|version TEXT | server stop|start | quit");
        for (String line = ""; line != null && !line.equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split("\\s+", 3);
            if (line.trim().equals("restart")) {
                phone.stop();
                phone = Phone.start();
            } else if (w[0].equals("server") && w.length == 3 && w[1].equals("message"))
                server.message = w[2];
            else if (w[0].equals("server") && w.length == 3 && w[1].equals("version"))
                server.version = w[2];
            else if (line.trim().equals("server stop"))
                server.stop();
            else if (line.trim().equals("server start"))
                server.start(Phone.port());
            else if (KEYS.containsKey(line.trim()))
                phone.key(KEYS.get(line.trim()));
            else if (w[0].equals("tap") && w.length == 3)
                phone.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
            else if (w[0].equals("fling") && w.length == 2)
                phone.fling(w[1].equals("left"));
            else if (!line.isEmpty() && phone.input() != null)
                phone.type(line);
            phone.settle(line.isEmpty() || line.trim().equals("restart") ? 3500 : 800);
            phone.waitFor(() -> !GameState.client.isWait(), 15000);
            ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            if (sent != null && sent != sms) {
                sms = sent;
                System.out.println("SMS to " + sent.getDestinationAddress() + ": " + sent.getText() + " (not sent: no radio here)");
                shadowOf(phone.app).callOnActivityResult(App.SMSBUY, Activity.RESULT_CANCELED, null);
                phone.settle(300);
            }
            System.out.println(phone.describe());
            Vibrator v = (Vibrator) phone.app.getSystemService(Context.VIBRATOR_SERVICE);
            if (shadowOf(v).getMilliseconds() > 0)
                System.out.println("vibration: " + shadowOf(v).getMilliseconds() + " ms");
            ShadowVibrator.reset();
            for (Intent i; (i = shadowOf(phone.app).getNextStartedActivity()) != null; )
                System.out.println("activity started: " + i.getAction() + " " + i.getDataString());
            if (phone.app.isFinishing() && !closed)
                System.out.println("app closed");
            closed = phone.app.isFinishing();
            File png = new File("target/screens/frame-" + (frame++) + ".png");
            if (phone.savePng(png))
                System.out.println("frame: " + png.getPath());
            System.out.print("> ");
            System.out.flush();
        }
        phone.stop();
        server.stop();
    }
}
