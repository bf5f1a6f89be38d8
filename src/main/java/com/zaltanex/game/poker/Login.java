/*
 * Runs the login screen on top of the Frm1 form. ini fills the two field labels and the two
 * command captions. When GU.fRms is set it prefills the fields from the stored "login" and "psw"
 * params, and it shows a first-time alert when no login is stored. The right command, DPAD_RIGHT
 * or a right-side tap calls tryLogin, which checks the fields and sends them to the server. The
 * left side opens account creation. The server reply comes back to handleParams, which either
 * stores the session and opens the main menu or shows a password alert.
 */
package com.zaltanex.game.poker;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Login extends Frm1 {
    @Override
    public void ini(Object prm) {
    	labels[0] = T.lLogin;
    	labels[1] = T.lPsw;
    	cmd[0] = T.Create;
    	cmd[1] = T.Next;

    	if (GU.fRms){
    	    txt[0] = app.getParam("login");
    	    txt[1] = app.getParam("psw");
    	}
        
        // The stored login is read again here, outside the GU.fRms check, so the first-time alert
        // depends only on whether a login was ever saved, even when the fields are not prefilled.
        String sLogin = app.getParam("login");
        if (sLogin == null || sLogin.length() == 0) {
            alertFirstTime();
        }
    }
    
    @Override
    public boolean alertRespond(int id, int alert) {
        switch (id) {
        case AI_FirstTime:
            // Choice 0 of the first-time alert goes to ST_CREATE_ACC, the same state the left
            // command and DPAD_LEFT open.
            if (alert == 0) {
                gm.setState(ST_CREATE_ACC);
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean keyPressed(int Key) {
        switch (Key) {
        // BACK returns false at once, so it is not passed on to super.keyPressed and is left to
        // whatever handles unconsumed keys.
        case KeyEvent.KEYCODE_BACK:
            return false;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            tryLogin();
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            gm.setState(ST_CREATE_ACC);
            return true;
        }
        return super.keyPressed(Key);
    }
    
    /**
     * The null check must come before trim. The trimmed values are written back into txt, so the
     * sent values and the ones saved later are trimmed: " bob " becomes "bob", and a field of only
     * spaces fails the length check and shows the wrong-field alert.
     */
    public void tryLogin() {
        if (txt[0] == null || txt[1] == null) {
            alertWrongField();
            return;
        }
        txt[0] = txt[0].trim();
        txt[1] = txt[1].trim();
        if (txt[0].length() == 0 || txt[1].length() == 0) {
            alertWrongField();
            return;
        }
        client.sendLogin(txt[0], txt[1]);
    }
    
    @Override
    public boolean touch(MotionEvent me) {
        // Only ACTION_UP acts. Down and move events are consumed, returning true, so one tap
        // triggers one command.
        if (me.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // левая кнопка
        if (getLeftCmdRect().contains((int) me.getX(), (int) me.getY())) {
            gm.setState(ST_CREATE_ACC);
            return true;
        }
        // правая кнопка
        if (getRightCmdRect().contains((int) me.getX(), (int) me.getY())) {
            this.tryLogin();
            return true;
        }
        return super.touch(me);
    }

    int ai = 0;
    
    @Override
    public void handleParams(int operation, String[] params) {
        // On success the reply is read by position: params[3] as an int, params[4] as a long, and
        // params[6] as the number of SmsInfo entries starting at index 7. A parse failure here is
        // not caught, because only the error branch is wrapped in try.
        if (params[1].equals(T.HTTP_200)) {
            client.updateLogin(params[2], txt[1], txt[0], params[5], Integer.parseInt(params[3]), Long.parseLong(params[4]));
            client.setLogin(true);
            SmsInfo[] smsInfo = SmsInfo.parseFromStrings(params, Integer.parseInt(params[6]), 7);
            client.setSmsInfo(smsInfo);
            // The credentials are saved only after the server accepts them, so a failed attempt
            // never overwrites the stored login.
            if(GU.fRms){
                app.setParam("login", txt[0]);
                app.setParam("psw", txt[1]);
            }
            
            gm.setState(ST_MainMenu);
        }
        // errors
        else {try{ alertPswFalse(); }catch (Exception e) {
			U.outError("updateLogin", e);
			}
        }
    }

}
