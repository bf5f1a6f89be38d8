/*
 * Lets a new account pick its nick and one of the avatars laid side by side in a wide bitmap, then
 * sends both to the server. The avatar index lives in a bounded range stepped by the d-pad or by
 * the arrow images. The nick is edited in a separate Android layout that inputNick swaps in on the
 * UI thread and swaps back to the game view. send posts the pair, and handleParams either stores
 * it in the client and opens the main menu or raises the incorrect-nick alert, leaving both values
 * in place for another try.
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

/**
 * Choosing the nick and the avatar of a new account.
 */
public class SelectAvatar extends GUI {
	private String nick = "";
	/**
	 * Current avatar index, bounded by ini to the avatars the big-avatar bitmap holds.
	 */
	private RangeValueInt avatar;
	private EditText input;
	private int xPanel;

	@Override
	public void ini(Object obj) {
		// The count is the strip's width over one avatar's width: a 400-pixel strip of 80-pixel
		// avatars gives indexes 0 to 4.
		avatar = new RangeValueInt(0, img[IM_AVATAR_BIG].getWidth() / Data.wAvatarBig - 1);
		xPanel = calcXCenter(img[IM_MENU_BG].getWidth(), img[IM_AVATAR_SELECT].getWidth());
	}

	/**
	 * Opens the input box for the nick; it may be called from the reply's thread.
	 */
	public void inputNick(final String s) {
		nick = s;
		// Views may only be swapped on the UI thread, hence the post; nick is set beforehand so
		// paint shows it at once.
		App.handler.post(new Runnable() {
			@Override
			public void run() {
				app.setContentView(R.layout.inputtext);
				TextView te = (TextView) app.findViewById(R.id.msg);
				te.setText(T.saInputNick);
				input = (EditText) app.findViewById(R.id.txt_edit);
				input.setText(nick);
				input.requestFocusFromTouch();
				Button btn = (Button) app.findViewById(R.id.Button01);
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the keyboard before leaving the layout so it does not stay over
						// the game view.
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						nick = input.getText().toString().trim();
						// Puts the game view back and gives it focus so key presses reach
						// keyPressed again.
						app.setContentView(gm);
						gm.requestFocus();
					}
				});
			}
		});
	}

	@Override
	public void paint(Canvas canvas) {
		int y = Data.sayAvatarPanel;
		drawBitmap(img[IM_MENU_BG], 0, 0);
		drawBitmap(img[IM_AVATAR_SELECT], xPanel, y);
		drawAvatarBig(avatar.getValue(), xPanel + Data.saoxAvatar, y + Data.saoyAvatar);
		drawMeloch(DM_MELOCH_A_LEFT, xPanel + Data.saoxLB, y + Data.saoyLRB);
		drawMeloch(DM_MELOCH_A_RIGHT, xPanel + Data.saoxRB, y + Data.saoyLRB);
		Rect r = getNickRect();
		// The nick box is cut from the fourth row of the big-button bitmap, three button heights
		// down.
		drawBitmap(img[IM_BUTTONS_BIG], r.left, r.top, 0, getButtonBigHeight() * 3, Data.sawNick, Data.sahNick);
		drawString(nick, r.left, r.top, Data.sawNick, Data.sahNick);
		drawCommandCenter(null, T.Next);
	}

	private Rect getNickRect() {
		return cvtRect(new Rect(xPanel + Data.saoxNick, Data.sayAvatarPanel + Data.saoyNick, Data.sawNick, Data.sahNick));
	}

	private Rect getArrowRect(int xArrow, int melochIndex) {
		Rect m = getMeloch()[melochIndex];
		// The arrow's width and height come from the right and bottom of its meloch entry, the
		// width-and-height form these rects give to cvtRect.
		return cvtRect(new Rect(xPanel + xArrow, Data.sayAvatarPanel + Data.saoyLRB, m.right, m.bottom));
	}

	private void send() {
		client.sendAvatarNick(nick, avatar.getValue());
	}

	@Override
	public boolean keyPressed(int key) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			avatar.prev();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			avatar.next();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			send();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			inputNick(nick);
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public boolean touch(MotionEvent me) {
		// Only a lift acts, but every event is still reported as handled.
		if (me.getAction() != MotionEvent.ACTION_UP)
			return true;
		if (isTouch(getArrowRect(Data.saoxLB, DM_MELOCH_A_LEFT), me))
			avatar.prev();
		else if (isTouch(getArrowRect(Data.saoxRB, DM_MELOCH_A_RIGHT), me))
			avatar.next();
		else if (isTouch(getNickRect(), me))
			inputNick(nick);
		else if (isTouch(getRightCmdRect(), me))
			send();
		return true;
	}

	@Override
	public void handleParams(int op, String[] params) {
		// params[1] is the reply status; anything but "200" counts as a refused nick, as an empty
		// or taken one is.
		if (params[1].equals(T.HTTP_200)) {
			client.setNick(nick);
			client.setAvatarId(avatar.getValue());
			gm.setState(ST_MainMenu);
		} else
			alertIncorrectNick();
	}
}
