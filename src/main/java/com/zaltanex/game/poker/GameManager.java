/*
 * Hosts the game on a SurfaceView. A loop thread started by startApp locks the surface on each
 * frame, lets the current screen state paint, and then draws GUI's wait and alert overlays on top.
 * States are GameState objects stored by their ST_ index. Each is created the first time it is
 * used and reused after that, and setState swaps them by calling unini on the old one and ini on
 * the new one. Key and touch input goes to an open wait or alert overlay first and otherwise to
 * the current state, while scroll and fling are detected by a GestureDetector.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameManager extends SurfaceView implements Runnable,GestureDetector.OnGestureListener{
	/**
	 * Indices into states, which holds STATES_NUMBER slots. ST_SPLASHEND, REG_FIRST, ST_ERROR and
	 * ST_WAIT have no case in newState, so their slots stay null.
	 */
	static final int ST_SPLASH=0;
	static final int ST_MainMenu=1;
	static final int ST_GAME=2;
	static final int ST_LOGIN=3;
	static final int ST_CREATE_ACC=5;
	static final int ST_SETTINGS=11;
	static final int ST_BUY=12;
	static final int ST_RATING=13;
	static final int STATES_NUMBER=14;
	static final int REG_FIRST=6;
	static final int ST_SelectAvatar=9;
	static final int ST_ERROR=7; 
	static final int ST_SPLASHEND=4;
	static final int ST_SELECT_TABLE=8;
	static final int ST_WAIT=10;
	private GameState currentState;
	private GameState[]states=new GameState[STATES_NUMBER];
	private int current;
    /**
     * Set by startApp and stopApp on the caller's thread and read by the loop thread, hence
     * volatile.
     */
    private volatile boolean isWork;
    private boolean fPaint=true;
	private SurfaceHolder surfaceHolder;
	private Paint paint;
	private int mx,my;
	/**
	 * Copy of the last ACTION_DOWN event, which paint replays for the touch repeat.
	 */
	MotionEvent rme;
	long repeatDelay=500;
	boolean touchDown=false;
	long timer;
	private GestureDetector gesture ;
	public GameManager(Context context) {
		super(context);
		setFocusable(true);
		surfaceHolder=getHolder();
		paint=new Paint();
		// These statics are set before setState(ST_SPLASH), so the first state's ini can already
		// use them.
		GameState.gm=this;
		GameState.client=new Client();
		GameState.fm=new Font(context);
		ImageManager.iniImages(context);
		GUI.iniGUI();
		setState(ST_SPLASH);
		setFocusableInTouchMode(true);
		GUI.app.iniSettings();
		gesture = new GestureDetector(this);
		gesture.setIsLongpressEnabled(false);
	}
	

	/**
	 * Runs on the loop thread. While a touch is held longer than repeatDelay (500 ms) and no wait
	 * or alert shows, the stored down event is re-sent to the state on every frame, giving a
	 * repeat effect.
	 */
	private void paint(Canvas canvas) {
		if(fPaint){
		if(touchDown&&!GUI.isWait()&&!GUI.isAlert()){
			if(System.currentTimeMillis()-timer>repeatDelay)
				if(currentState!=null)
				currentState.touch(rme);
		}
		GameState.g=canvas;
		if(currentState!=null)
			currentState.paint(canvas);
		// The wait overlay is skipped on the game screen. The alert is drawn last, so it lies over
		// everything.
		if(current!=ST_GAME)GUI.drawWait();
		GUI.drawAlert();
		}
		
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean ret=false;
		if(GUI.isWait())ret=true;
		else
			if(GUI.isAlert())ret=true;
		else{
			Log.i("key", "to class");
			ret=currentState.keyReleased(keyCode);	
		}	
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret=false;
		if(GUI.isWait())ret=true;
		else{
			if(msg.getAction()==KeyEvent.ACTION_DOWN){
				if(GUI.isAlert()){
					// The alert takes the key first. responseAlert runs only if the state's
					// alertRespond returns false and the alert's result is not -1. The key is
					// consumed in every alert case.
					int ret0=GUI.getAlert().handleKey(keyCode);
					if(!currentState.alertRespond(GUI.getAlert().getType(), ret0))
						if(ret0!=-1)responseAlert(GUI.getAlert().getType(), ret0);
				ret=true;
				}
				else{
					ret=currentState.keyPressed(keyCode);
				}
			}
		}
		return ret;
	}
	/**
	 * Only command 0 on AI_NewVersion does anything here. Every other combination is ignored.
	 */
	private void responseAlert(int type,int cmd){
		if(cmd==0)switch (type) {
		case GUI.AI_NewVersion:GUI.app.sendToMarket();break;
		default:
			break;
		}
		
	}
	/**
	 * The canvas is posted in finally, so the surface is released even when painting throws. The
	 * exception is passed to U.outError and the loop continues. A null canvas simply repeats the
	 * loop, and there is no delay between frames.
	 */
	@Override
	public void run() {
	        while (isWork) {
	            Canvas c = surfaceHolder.lockCanvas();
	            try {
	                if (c != null) paint(c);
	            }catch(Exception e){
	            	U.outError("GameManager error", e);
	            }
	            finally {
	                if (c != null){
	                    surfaceHolder.unlockCanvasAndPost(c);
	                }
	            }
	        }
		}
	/**
	 * Each call starts another loop thread, so calls must alternate with stopApp.
	 */
	public final void startApp() {
	        isWork = true;
	        new Thread(this).start();
	    }
	public final void stopApp(){
		isWork=false;
	}

	/**
	 * Painting is switched off while unini and ini run. Instances persist, so a state that is
	 * entered again keeps its fields; ini receives obj, which is null from the one-argument form.
	 * If the slot is null, ini throws: the exception is logged, currentState is left null and
	 * painting stays off.
	 */
	public void setState( int state,Object obj){
		try{
		newState(state);
		stopPaint();
		if(currentState!=null)currentState.unini();
		currentState=states[state];
		current=state;
		currentState.ini(obj);
		startPaint();
		}catch (Exception e) {
			Log.i("error setState", "error setState");
		}
	}
	public final void setState(int state)
	{
		setState(state,null);
	}
	private void newState(int state){
		if(states[state]==null){
			switch (state) {
			case ST_SPLASH: states[state]=new Splash(); break;
			case ST_MainMenu:  states[state]=new MainMenu(); break;
			case ST_GAME:  states[state]=new Game(); break;
			case ST_LOGIN: states[state]=new Login(); break;
			case ST_CREATE_ACC: states[state]=new CreateAcc(); break;
			case ST_SETTINGS: states[state]=new Setting(); break;
			case ST_SELECT_TABLE: states[state]=new SelectTable();break;
			case ST_SelectAvatar: states[state]=new SelectAvatar();break;
			case ST_BUY: states[state]=new Buy();break;
			case ST_RATING: states[state]=new Rating();break;
			default:
				break;
			}	
		}
	}
	
	/**
	 * Returns null for a state that was never entered or has no case in newState.
	 */
	public GameState getState(int state ){
		return states[state];
	}
	
	public final int getCurrentStateNum(){
		return current;
	}
	public final GameState getCurrentState(){
		return states[current];
	}

	/**
	 * ACTION_DOWN stores a copy of the event, arms the repeat and reaches the gesture detector;
	 * the paint loop delivers it to the state. Other actions go, in order, to the wait overlay,
	 * then the alert (up only, state first), then the state, and finally the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		int x = (int) me.getX();
	    int y = (int) me.getY();
	    boolean ret=false;
	    if(me.getAction()==MotionEvent.ACTION_DOWN)
		{
	    	touchDown=true;
	    	timer=System.currentTimeMillis();
	    	// obtain copies the event because the system may reuse me once this call returns.
	    	rme=MotionEvent.obtain(me);
	    	gesture.onTouchEvent(me);
			ret= true;
		}
		else{
			Log.i("GameManager", "action="+me.getAction());
			// The repeat stops on up or cancel before the overlay checks, so it also stops while a
			// wait shows.
			if(me.getAction()==MotionEvent.ACTION_UP||me.getAction()==MotionEvent.ACTION_CANCEL)touchDown=false;
			if(currentState!=null){
				if(GUI.isWait()){
					return true;
				}
				else
				if(GUI.isAlert()){
					if(me.getAction()==MotionEvent.ACTION_UP){
						int ret0=GUI.getAlert().handleTouch(x, y);
							if(ret0!=-1)
								if(!currentState.alertRespond(GUI.getAlert().getType(), ret0))
								responseAlert(GUI.getAlert().getType(), ret0);
					}
					return true;
				}					
				else
					currentState.touch(me);
			}
			// Moves and ups reach the detector after the state, and the detector's result is what
			// this method returns.
			ret=gesture.onTouchEvent(me);
		}
		return ret;
	}
	
	
	/**
	 * Returns -1 when no alert is open or the action is not up. Returns 1 when the first alert
	 * rectangle was hit on a new-version or common alert, which also deactivates the alert.
	 * Returns 0 otherwise.
	 */
	private int alertHandle(MotionEvent me){
		int ret=-1;
		int mx=(int)me.getX();
		int my=(int)me.getY();
		if(GUI.isAlert()&&me.getAction()==MotionEvent.ACTION_UP){
			    ret=0;
				if(GUI.getAlert().getType()==GUI.AI_NewVersion&&GUI.getAlertRect(0).contains(mx, my)){
					GUI.getAlert().setActive(false);
					GUI.app.sendToMarket();
					ret=1;
				}
				else
				if(GUI.isCommonAlert()&&GUI.getAlertRect(0).contains(mx, my)){
					GUI.getAlert().setActive(false);
					currentState.alertRespond(GUI.getAlert().getType(), 0);
					ret=1;
				}
				else ret=0;
		}
 		return ret;
	}
	public void stopPaint(){
		fPaint=false;
	}
	
	public void startPaint(){
		fPaint=true;
	}



	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}


	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// With no current state, fling and scroll report the event as unhandled.
		if(currentState==null)return false;
		else
		return currentState.touchFling(e1, e2, velocityX, velocityY);

	}


	@Override
	public void onLongPress(MotionEvent e) {
	}


	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(currentState==null)return false;
		else
		return currentState.touchScroll(e1, e2, distanceX, distanceY);

	}


	@Override
	public void onShowPress(MotionEvent e) {
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
