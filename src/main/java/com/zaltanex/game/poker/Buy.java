/*
 * Screen for buying chips by SMS. It shows the balance, a heading and one button per SmsInfo
 * offer, with the highlighted offer held in a RangeValueInt over the offer indices. Choosing an
 * offer by D-pad center or right, by the right command, or by touching its button sends the
 * offer's prefix plus the client UID to its number through App.sendSms. An AI_Yes_SMS alert
 * response requests the balance, and the OP_GETBALANS reply updates the shown text; back, left or
 * the left command return to the main menu.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Buy extends GUI {
    private String balans;
    private Rect[] r;
    private RangeValueInt range;
	@Override
	public void ini(Object param) {
		
		SmsInfo[] smsd = client.getSmsInfo();
    	if (smsd!=null)
    		range=new RangeValueInt(0,smsd.length-1);
    	setBalans();
    	iniTouch();
		super.ini(param);
	}
	private final void setBalans() {
		balans = T.BALANCE + client.getClientMoney() + T.DOLLAR;
		
	}
	@Override
	public void unini() {
		range=null;
		super.unini();
	}
	@Override
	public void paint(Canvas g) {
		paint();
	}	
	private void iniTouch() {
		int w=img[IM_BUTTONS_BIG].getWidth();
		int h=img[IM_BUTTONS_FRAME].getHeight();
		int x=menuX;
		int deltah=getButtonBigHeight()+1;
		// Touch rectangles start two rows below the centred top, below paint's balance and heading
		// rows, and step by deltah exactly like the drawn buttons.
		int y=defMenuYframe+calcYCenter(h, deltah*6)+deltah*2;
		SmsInfo[] smsd = client.getSmsInfo();
		r=null;
    	if (smsd==null)
    		return;
    	r=new Rect[smsd.length];
    	for(int i=0;i<r.length;i++) {
    		r[i]=cvtRect(new Rect(x,y,w,deltah));
    		y+=deltah;
    	}
    		
    	
	}
     
	public void paint() {
		int w=img[IM_BUTTONS_FRAME].getWidth();
		int h=img[IM_BUTTONS_FRAME].getHeight();
		int x=calcXCenter(img[IM_WAITANIM_BG].getWidth(), w);
		int y=defMenuYframe;
		int deltah=getButtonBigHeight()+1;
		drawBitmap(img[IM_MENU_BG],0,0);
		drawBitmap(img[IM_BUTTONS_FRAME],x,y);
		y+=calcYCenter(h, deltah*6);
		drawString(balans,x,y,w,deltah);
		y+=deltah;
		drawString(T.KUPIT, x, y, w, deltah);
		x=menuX;
		y+=deltah;
		drawBuy(x,y,deltah);
		drawCommandCenter(T.BACK, T.SELECT);
	}
	@Override
	public boolean keyPressed(int key) {
		switch(key) {
		// Center falls through to the right-key case, so both keys send the SMS.
		case KeyEvent.KEYCODE_DPAD_CENTER :
		
		case KeyEvent.KEYCODE_DPAD_RIGHT:	
			sendsms();
			break;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			gm.setState(ST_MainMenu);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			range.prev();
			break;		
		case KeyEvent.KEYCODE_DPAD_DOWN:
			range.next();
			break;
		default:
			return false;
		}
		return true;
	}   
	private void drawBuy(int x,int y,int deltah) {
    	SmsInfo[] smsd = client.getSmsInfo();
    	String t;

    	if (smsd==null)
    		return;
    	for(int i=0;i<smsd.length;i++)  {
    		t=""+smsd[i].sFishkaCnt+" "+T.ZA+" "+smsd[i].sCost;
    		if (range!=null) {
        		int ist;
    			// The highlighted offer is drawn with style 0, the others with style 2.
    			if (range.getValue()==i)
    				ist=0;
    			else	
    				ist=2;
    			drawButtonBig(t, ist, x, y);
    			
    			y+=deltah;
    		}
    	}
    	
    }

	@Override
	public void handleParams(int cmd, String[] params) {
		// Only replies whose status equals T.HTTP_200 are handled. OP_GETBALANS carries the new
		// balance in params[2], and parseLong throws on non-numeric text.
		if (params[1].equals(T.HTTP_200)) 
 		  switch(cmd) {
 		  case OP_GETBALANS:
 			  client.setClientMoney(Long.parseLong(params[2]));
 			  setBalans();
 			  break;
 		  }

	}
	@Override
	public boolean alertRespond(int alertid,int button) {
		
		// AI_Yes_SMS starts a balance refresh whose reply handleParams applies; any other alert
		// returns false.
		switch(alertid) {
		case AI_Yes_SMS :
			GUI.client.sendGetBalans();
			return true;
		
		}
		return false;
	}
    private void sendsms() {
		SmsInfo[] smsd = client.getSmsInfo();
		if (smsd==null)
			return;
		// The current range value indexes smsd, so range must have been created in ini.
		String nom=smsd[range.getValue()].number;
		String sms=""+smsd[range.getValue()].pref+" "+client.getUID();
		app.sendSms(nom,sms);
		
	}
    
	@Override
	public boolean touch(MotionEvent me) {
		// Acts only on finger-up; other actions are consumed with no effect.
		if (me.getAction()!=MotionEvent.ACTION_UP)
			return true;
		int x=(int)me.getX();
		int y=(int)me.getY();
		if (r!=null)
		for(int i=0;i<r.length;i++) {
			if (r[i].contains(x, y)) {
				// A touch on an offer selects it and sends it in one step.
				range.setValue(i);
				sendsms();
				return true;
			}
		}
		if (getLeftCmdRect().contains(x, y)) {
			gm.setState(ST_MainMenu);
			return true;
		}
		if (getRightCmdRect().contains(x, y)) {
			sendsms();
			return true;
		}
		
		return false;
	}    
}
