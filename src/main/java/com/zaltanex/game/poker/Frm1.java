/*
 * A two-entry form shown through drawForm1, with index choosing which of the two text values is
 * active. A touch inside rb1 or rb2 selects that entry and acts as a centre key press. Up and down
 * only move the selection. Any other key swaps in the inputtext layout, prefilled with the
 * selected value. Its button stores the edited text back into txt and returns to the game view.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Frm1 extends GUI {
	String []labels=new String[2];
	String []cmd=new String[2];
	String []txt=new String[2];
	String []txtUp = new String[2];
	EditText ed1;
	String msg;
	int index=0;
	Frm1(){}
	Rect rb1=cvtRect(getB1Big());
	Rect rb2=cvtRect(getB2Big());
	@Override
	public void paint(Canvas canvas) {
		drawForm1(labels, txt, cmd, index);
	}
	@Override
	public boolean touch(MotionEvent me) {
		boolean r=false;
		// Touches outside both rectangles change nothing and report false.
		if (rb1.contains((int)me.getX(),(int)me.getY())){
			index=0;
			r=keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
		} else
			if (rb2.contains((int)me.getX(),(int)me.getY())){
				index=1;
				r=keyPressed(KeyEvent.KEYCODE_DPAD_CENTER);
			}
	return r;
	}
	
	@Override
	public boolean keyPressed(int Key) {
		switch (Key) {
		case KeyEvent.KEYCODE_DPAD_UP:
			index=0;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			index=1;
			break;
		default:
			// Replaces the whole content view. The click handler below must restore gm, or the
			// game view stays hidden.
			app.setContentView(R.layout.inputtext);
			TextView te=(TextView)app.findViewById(R.id.msg);
			ed1=(EditText)app.findViewById(R.id.txt_edit);
			ed1.requestFocusFromTouch();
			if (index==0){				
				te.setText(T.miLogin);
				ed1.setText(txt[0]);
			}
			else{
				te.setText(T.miPsw);
				ed1.setText(txt[1]);
			}
			Button btn=(Button)app.findViewById(R.id.Button01);
			btn.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 InputMethodManager imm = (InputMethodManager)app.getSystemService(Context.INPUT_METHOD_SERVICE); 
		      		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        		if (index==0)
		        			txt[0]=ed1.getText().toString();
		        		else 
		        			txt[1]=ed1.getText().toString();
		        		// index is read again at click time, so the text goes to whichever entry
		        		// was selected when the editor opened.
		        		app.setContentView(gm);
		        		gm.requestFocus();
		         }
		       });
			break;
		}
		return true;
	}
}
