/*
 * Shows the account creation form, with a login field and a password field, a Back command and a
 * Next command. Back, by key or touch, returns to the login screen, and Next validates the fields
 * and sends the create request. The server reply reaches updateCreate through handleParams. On
 * success it stores the session, saves the credentials when GU.fRms is set, and opens avatar
 * selection with an empty nick.
 */
package com.zaltanex.game.poker;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class CreateAcc extends Frm1 {
   @Override
   public void ini(Object obj) {
	        this.labels[0] = T.lnewLogin;
		    this.labels[1] = T.lPsw;
		    this.cmd[0] = T.Back;
		    this.cmd[1] = T.Next;
   }
   
   @Override
   public boolean keyPressed(int Key){
       boolean f = true;
       switch(Key){
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_DPAD_LEFT :
                                         gm.setState(ST_LOGIN);
                                         break;
                case KeyEvent.KEYCODE_DPAD_RIGHT : tryCreate();
                                                  break;
                // Keys not handled here go to the base form, and its result is returned.
                default: f = super.keyPressed(Key);
        	
       }
       return f;
   }
   
   @Override
   public boolean touch(MotionEvent me) {
       boolean f = true;

       switch (me.getAction()) {
         case MotionEvent.ACTION_DOWN:
              break;
         case MotionEvent.ACTION_CANCEL:
              f = true;
              break;
         // Only the release of a touch acts; the other actions are consumed without doing
         // anything.
         case MotionEvent.ACTION_UP:
              if (getLeftCmdRect().contains((int) me.getX(), (int) me.getY()))
                  gm.setState(ST_LOGIN);
              else if (getRightCmdRect().contains((int) me.getX(), (int) me.getY()))
                  tryCreate();
              else
                  f = super.touch(me);
              break;
         case MotionEvent.ACTION_MOVE:
              break;
       }
       return f;
  }
   
   public void tryCreate(){
	   if (txt[0] != null && txt[1] != null) {
           // The trimmed values are written back, so updateCreate later saves the trimmed login
           // and password.
           txt[0] = txt[0].trim();
           txt[1] = txt[1].trim();
           if (txt[0].length() != 0 && txt[1].length() != 0) 
                client.sendCreateAcc(txt[0], txt[1]);
           else
               alertWrongField();
		   
	   } // if
	   else alertWrongField();
   }
   
   @Override public void handleParams(int op, String[] params){ updateCreate(params); }
   
   public void updateCreate(String[] params){
	   if (params[1].equals(T.HTTP_200)) {
           // Reply layout: [2] UID, [3] avatar id, [4] money, [5] nick, [6] SMS entry count, with
           // the SMS entries starting at index 7.
           client.updateLogin(params[2], txt[1], txt[0], params[5], Integer.parseInt(params[3]), Long.parseLong(params[4]));
           gm.setState(ST_MainMenu);
           client.setSmsInfo(SmsInfo.parseFromStrings(params, Integer.parseInt(params[6]), 7));
           if (GU.fRms) {
		       this.app.setParam("login", client.getUser());
	           this.app.setParam("psw", client.getPsw());
           }
           gm.setState(ST_SelectAvatar);
           ((SelectAvatar) gm.getState(ST_SelectAvatar)).inputNick("");
	   }
	   else 
			try {
			    client.setLogin(false);
				   // Status 502 shows the user-exists alert and 501 shows the wrong-field alert;
				   // any other failure only clears the login flag.
				   if (params[1].equals("502")) alertUserExist();
				   if (params[1].equals("501")) alertWrongField();
						
			} catch (Exception e) {U.outError("updateLogin", e);} 
   } // updateCreate
}
