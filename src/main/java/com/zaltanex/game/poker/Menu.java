/*
 * Base for list screens. It holds the item strings, a scrolling window of iVisibleCnt rows
 * starting at iVisible, and the selected index. paint draws the window, and DPAD_UP/DOWN move
 * index and call chkSelected to clamp it and keep it in view. touch selects the item under the
 * finger. items must be set, usually in a subclass's ini, before any paint, key or touch.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Menu extends GUI {
    public String[] items = null;
    
    public int iVisibleCnt = 0;
    public int iVisible = 0;
    public int index = 0;
    
    @Override
    public void paint(Canvas g) {
        drawMenu(items, iVisible, iVisible + iVisibleCnt, index);
    }
    
    @Override
    public boolean touch(MotionEvent me) {
        // Each item's rectangle is tested after cvtRect, and the first hit wins. The method
        // returns true only when an item was hit, which lets subclasses tell a hit from a tap
        // elsewhere.
        for (int i=0; i<items.length; i++) {
            if (cvtRect(getMenuItemRect(i)).contains((int)me.getX(), (int)me.getY())) {
                index = i;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean keyPressed(int Key) {
        switch (Key) {
        case KeyEvent.KEYCODE_DPAD_UP:
            index--;
            chkSelected();
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            index++;
            chkSelected();
            return true;
        default:
            return false;
        }
    }
    
    /**
     * Clamps index to 0..items.length-1, then scrolls the window just far enough to show it.
     * Example: 10 items, iVisibleCnt 4, iVisible 0, index moved to 4; t = 3, index > t, so
     * iVisible = 4 - 4 + 1 = 1 and rows 1..4 are shown.
     */
    public void chkSelected() {
        if (index < 0) {
            index = 0;
        }
        if (index >= items.length) {
            index = items.length - 1;
        }

        int t = iVisible + iVisibleCnt - 1;
        if (index < iVisible) {
            iVisible = index;
        } else if (index > t) {
            iVisible = index - iVisibleCnt + 1;
        }
    }
}
