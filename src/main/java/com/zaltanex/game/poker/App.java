/*
 * Android activity hosting the game. onCreate registers itself in GameState, loads Data and T from
 * resources, sets a fullscreen window that keeps the screen on, records the SIM operator, reads
 * saved settings and starts the GameManager. onResume shows the GameManager view and calls
 * GUI.client.sendPing, while onPause and onDestroy call stopPing and stopApp. The activity also
 * stores string settings in SharedPreferences and sends one purchase SMS at a time, reporting the
 * result through GUI alerts in onActivityResult.
 */
package com.zaltanex.game.poker;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class App extends Activity {
	private GameManager gm;
    private boolean fCreate=false;
 
    @Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("app","Create");
		super.onCreate(savedInstanceState);
		
		GameState.app = this;
        Data.init(getResources());
        
        T.init(getResources());
        // Handler() binds to the looper of the creating thread, here the UI thread; the static
        // field stays null until onCreate runs.
        handler = new Handler();
        // Must come before any content is set; setContentView is called later, in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // fullscreen, keep screen on
        
        TelephonyManager tlfMng=(TelephonyManager)getSystemService(Activity.TELEPHONY_SERVICE);
        // The operator is recorded only when the SIM is ready; otherwise GU.SIM keeps its previous
        // value.
        if (tlfMng.getSimState()==TelephonyManager.SIM_STATE_READY)
        	GU.SIM = tlfMng.getSimOperator();
        
        iniSettings();
        gm=new GameManager(getApplicationContext());
        gm.startApp();
     

	}
	public void iniSettings() {
		String t;
		// For both vibra and rms, an unset value (empty string) means on, the exact value "da"
		// means on, and any other stored text means off.
		t=getParam("vibra");
		if (t.length()==0)
			GU.fVibra=true;
			else 
				if (t.equals("da"))
					GU.fVibra=true;
				else
					GU.fVibra=false;
		t=getParam("rms"); 
		if (t.length()==0)
			GU.fRms=true;
			else 
				if (t.equals("da"))
					GU.fRms=true;
				else
					GU.fRms=false;
		
	}
	@Override
	 protected void onResume() { 
    	  Log.i("app","onResume");
		super.onResume();
		// Sets gm as the content on every resume and then requests focus so the view receives key
		// events.
		setContentView(gm);
		GUI.client.sendPing();
		gm.requestFocus();
		
	}
	@Override
	protected void onPause() {
		  Log.i("app","onPause");
		 stop();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		  Log.i("app","onDestroy");
		 destroy();
		super.onDestroy();
	}
	

	public void stop() {
		if (GUI.client!=null)
			GUI.client.stopPing();
	}
	public void destroy() {
	     if (GUI.gm!=null)
    		    GUI.gm.stopApp();
    		if (GUI.client!=null)
    			GUI.client.stopPing();	
    }
	@Override
	protected void onStop() {
		Log.i("app","onStop");
		super.onStop();
	}
	

	public final void exit() {
		 finish();
	}
	public static Handler handler;
	public void setParam(String param,String v) {
		// commit writes synchronously before returning.
		SharedPreferences settings = getSharedPreferences("PokerParams", MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	 editor.putString(param, v);
	    // Commit the edits!
	    editor.commit();
	}
    public String getParam(String param) {
    	SharedPreferences settings = getSharedPreferences("PokerParams", MODE_PRIVATE);
         // Unset keys return "", which iniSettings reads as the default.
         return settings.getString(param, "");
    }
	public static final int SMSBUY=123;
	private boolean smsWait=false;
	public boolean isSmsWait() {
		return smsWait;
	}
	public void sendSms(String number,String txt) {
		try {
			// smsWait blocks a second send until onActivityResult clears it or sending throws.
			// createPendingResult routes the send result back to onActivityResult under SMSBUY.
			if (!smsWait) {
				smsWait=true;
		PendingIntent sendResult = createPendingResult(SMSBUY,getIntent(), 0);
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(number, null, txt, sendResult, null);
			}
		} catch (Exception e) {
			smsWait=false;
			U.outError("send sms", e);
		}
	}
	public void sendToMarket() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.zaltanex.game.poker")));
		} catch (Exception e) {
			U.outError("send sms", e);
		}
	}	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		 Log.i("app","onActivityResult");
		// Cleared for any result, before the request code is checked.
		smsWait=false;
		switch (requestCode) {
		case SMSBUY:	
			
			if (resultCode==RESULT_OK)
				GUI.alertYesSms();
			else
				GUI.alertNoSms();
		}
}
}
