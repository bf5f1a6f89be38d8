/*
 * Holds the state of one modal alert: whether it is showing, its message lines from
 * GUI.getAlertMsg, up to two button labels and which button is highlighted. setButtonLabel stores
 * the labels and caches how many buttons are in use. handleKey moves the highlight with the D-pad
 * and returns the chosen index on center, while handleTouch hit-tests the button rectangles from
 * GUI.getAlertRect. Both close the alert when a button is chosen and return -1 otherwise.
 */
package com.zaltanex.game.poker;

import android.util.Log;
import android.view.KeyEvent;

public class Alert {
    private boolean active=false;
    private String msg[];
    private String labels[];
    private boolean fCommon;
    private int index=0;
    private int type=0;
    
    public final boolean isActive() {
        return active;
    }
    public final void setActive(boolean active) {
        this.active = active;
    }
    public final boolean isCommon() {
        return fCommon;
    }
    public final String[] getMsg() {
        return msg;
    }
    public final int getIndex() {
        return index;
    }
    public final int getType() {
        return type;
    }
    public final String[] getLabels() {
        return labels;
    }
    public final void setButtonLabel(String p,String c) {
        if (labels==null || labels.length!=2)
            labels = new String[2];
        labels[0] = p;
        labels[1] = c;
        // buttonCount is cached here and nowhere else, so getButtonCount and both handlers see
        // label changes only after this call.
        buttonCount=_getButtonCount();
    }    
    private int buttonCount;
    public final int getButtonCount() {
        return buttonCount;
    }   
    /**
     * количество задействованных кнопок
     */
    private int _getButtonCount() {
        // Counts the leading non-empty labels: ("OK", "") gives 1, ("OK", "Cancel") gives 2, and
        // (null, "Cancel") gives 0.
        for(int i=0;i<labels.length;i++) {
            if (labels[i]==null || labels[i].length()==0)
                return i;
        }
        return labels.length;
    }
    public final void set(String msg,boolean active, int type) {
        set(msg, active, type,true);
    }
    
    
    /**
     * @param fCommon true if alert is common
     */
    public final void set(String msg,boolean active, int type,boolean fCommon) {
        index=0;
        // The message is replaced only when no alert is showing or the type differs. A second set
        // with the same type while active keeps the old text, but index above is still reset to 0.
        if (!this.active || this.type!=type) {
            this.active = active;
            this.msg=GUI.getAlertMsg(msg);
            this.type=type;
            this.fCommon=fCommon;
        }
    }
    
    public int handleKey(int key) {
        switch(key) {
            case KeyEvent.KEYCODE_DPAD_DOWN :
                index=U.checkBounds(index+1, 0, getButtonCount());
                break;
            case KeyEvent.KEYCODE_DPAD_UP :
                index=U.checkBounds(index-1, 0, getButtonCount());
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER :
                active = false;
                // Center closes the alert and reports the highlighted button; -1 below means no
                // choice was made.
                return index;
        }
        return -1;
    }
    
    public int handleTouch(int x,int y) {
        // Only the first getButtonCount rectangles are tested, and the first one containing the
        // point wins.
        for(int i=0;i<getButtonCount();i++) {
            Log.i("GameManager", "check rect="+i);
            if (GUI.getAlertRect(i).contains(x,y)) {
                index=i;
                setActive(false);
                return i;
            }
        }
        return -1;
    }
    
}
