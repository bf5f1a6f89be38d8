/*
 * Shows the main menu, built on Menu with the item list T.menuMain. A tap on an item selects it
 * and runs fire() at once. DPAD_CENTER, DPAD_LEFT or the right command run fire() on the current
 * index, and the left command exits the app. fire() either switches state directly or sends a
 * server request. The replies come back to handleParams: OP_INVITE shows a text-entry layout whose
 * button sends an SMS, and OP_GETBALANS stores the balance and opens ST_BUY.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class MainMenu extends Menu {
    /**
     * These values are compared with Menu.index in fire(), so they must match the positions of the
     * entries in T.menuMain.
     */
    static final int
    MM_START = 0,
    MM_SELECTTABLE = 1,
    MM_SETTINGS = 2,
    MM_BUY = 3,
    MM_INVITE = 4,
    MM_RATING = 5;
    
    @Override
    public void ini(Object prm) {
        // iVisibleCnt equals the item count, so the whole list is always in the window and
        // chkSelected never scrolls it.
        iVisible = 0;
        index = 0;
        items = T.menuMain;
        iVisibleCnt = items.length;
    }
    
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        drawCommandCenter(T.EXIT, T.Select);
    }
    
    @Override
    public boolean keyPressed(int Key) {
        // Menu handles DPAD_UP and DPAD_DOWN first. Only keys it does not consume reach the switch
        // below.
        if (super.keyPressed(Key)) {
            return true;
        }
        switch (Key) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            fire();
            return true;
        case KeyEvent.KEYCODE_BACK:
            return false;
        }
        return false;
    }
    
    @Override
    public boolean touch(MotionEvent me) {
        int mx = (int) me.getX();
        int my = (int) me.getY();
        if (me.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Menu.touch sets index to the item under the finger, so one tap on an item both selects
        // it and fires it.
        if (super.touch(me)) {
            fire();
            return true;
        }
        if (getRightCmdRect().contains(mx, my)) {
            fire();
            return true;
        }
        if (getLeftCmdRect().contains(mx, my)) {
            app.exit();
            return true;
        }
        return false;
    }

    private void fire() {
        switch (index) {
        case MM_START:
            // The quick-start flag is set and ST_GAME entered before the request is sent, so the
            // game screen is there to take the reply.
            Game.fQuickStart = true;
            gm.setState(ST_GAME);    
            client.sendQuickStart();
            break;
        case MM_SELECTTABLE:
            gm.setState(ST_SELECT_TABLE);
            break;
        case MM_SETTINGS:
            gm.setState(ST_SETTINGS);
            break;
        case MM_BUY:
            // MM_BUY only sends a request. The reply arrives as OP_GETBALANS below, which stores
            // the money and opens ST_BUY.
            client.sendGetBalans();
            break;
        case MM_INVITE:
            client.sendInvite();
            break;
        case MM_RATING:
            gm.setState(ST_RATING);
            break;
        }
    }

    @Override
    public boolean alertRespond(int id, int alert) {
        switch (id) {
        case AI_SMALL_MONEY:
            if (alert == 0) {
                gm.setState(ST_BUY);
            }
            return true;
        }
        return false;
    }

    /**
     * Set inside the posted Runnable and read later by the button's click listener, so the
     * listener sends the text of the field that is on screen.
     */
    private EditText input;
    
    @Override
    public void handleParams(final int operation, final String[] params) {
        try {

        // Replies with any other status fall through and are ignored without a message.
        if (params[1].equals(T.HTTP_200)) {
            switch (operation) {
            case OP_INVITE:
                // The view changes are posted to App.handler instead of run inline, so they happen
                // on the thread that handler belongs to.
                App.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This replaces the game view with the invite layout. The click listener
                        // below is the only path back to gm.
                        app.setContentView(R.layout.inputtext50);
                        input = (EditText)app.findViewById(R.id.txt_chat);
                        TextView te = (TextView)app.findViewById(R.id.msg);
                        te.setText(T.inviteMsg);
                        input.requestFocusFromTouch();
                        Button btn = (Button)app.findViewById(R.id.Button01);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click handler puts gm back and gives it focus, hides the
                                // soft keyboard for the button's window, then sends the typed text
                                // with params[2] from the same reply.
                                app.setContentView(gm);
                                gm.requestFocus();
                                InputMethodManager imm = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                app.sendSms(input.getText().toString(), params[2]);
                            }
                        });
                    }
                });
                break;
            case OP_GETBALANS:    
                // If params[2] is not a number, the catch below only logs the error, and the state
                // stays on the menu.
                client.setClientMoney(Long.parseLong(params[2]));
                gm.setState(ST_BUY);
                break;
            }
        }
        } catch (Exception e) {
        	U.outError("MainMenu.updateInvite", e);
        	}
    }

}
