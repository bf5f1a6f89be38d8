/*
 * Lays out and draws a ruled table for GUI subclasses, with a selection frame, a scroll marker and
 * arrows, all cut from img[IM_GM_TABLEINFO]. iniTable copies the geometry and source rectangles
 * from Data and must run first, because every position is an offset from xTable/yTable. getXCell,
 * getYCell, getWCell and getHCell return a cell's content area between the drawn lines. The
 * ScrollView tracks the selected row, and handleKeyPress moves that selection.
 */
package com.zaltanex.game.poker;

import android.graphics.Rect;
import android.view.KeyEvent;

/**
 * Table drawing on top of GUI. Every piece is cut from img[IM_GM_TABLEINFO] through the irect*
 * source rectangles.
 */
public class AnyTable extends GUI {
    /**
     * Both codes are negative so they cannot be mistaken for a row index returned on center.
     */
    static final int KEY_OK = -1;
    static final int KEY_NOK = -2;
    protected int xTable;
    protected int yTable;
    protected int oxSelected;
    protected int viewMax; 
    protected int hHeader;
    protected int dyLine;
    protected int ydFirstLine;
    protected int xdFirstLine;
    protected ScrollView view=new ScrollView(4,1,0,true);
    protected int xofsScroll;
    protected int yofsScroll;
    protected int yScroll;
    protected int hScroll;    
    protected int wBorder;
    protected int wVline;
    protected int xVline1;
    protected int xVline2;
    protected int xVline3;
    protected int xVline4;
    protected int yVline;
    
    Rect irectScrolka;
    Rect irectHLine;
    Rect irectVLine;
    Rect irectTable;
    Rect irectArrowLeft;
    Rect irectArrowRight;
    Rect irectFrame;
    
    protected void drawTable(int x, int y) {
        // Any exception while drawing is caught and handed to U.outError, so the paint pass
        // continues.
        try {
           drawBitmap(img[IM_GM_TABLEINFO], x, y,irectTable);
           vLines();
           hLines();
           if (view != null) {
                
                view.getScrollPos(hScroll);
           }
           
        } catch (Exception e) {
            U.outError("AnyTable.drawTable error",e);
        }
    }

    /**
     * Draws only three vertical separators; xVline4 serves only as the right edge in getWCell.
     */
    protected void vLines() {
       
        drawBitmap(img[IM_GM_TABLEINFO], xTable + xVline1, yTable + yVline,irectVLine);
        drawBitmap(img[IM_GM_TABLEINFO], xTable + xVline2, yTable + yVline,irectVLine);
        drawBitmap(img[IM_GM_TABLEINFO], xTable + xVline3, yTable + yVline,irectVLine);
    }
    protected void drawScrolka(int x,int y) {
        drawBitmap(img[IM_GM_TABLEINFO], x, y,irectScrolka);
    }

    protected void hLines() {
       
      // Each horizontal line is placed (dyLine + wVline) below the previous one, so the row pitch
      // is one row height plus one line thickness.
      for (int i = 0; i < viewMax; i++) {
          drawBitmap(img[IM_GM_TABLEINFO], xTable + xdFirstLine, yTable + ydFirstLine + (dyLine + wVline) * i,irectHLine);
      }
    }
    public int getYHeader() {
        return yTable;
    }
    public int getXCell(int i) {
        switch(i) {
          case 0 :
            // A column starts just right of its left edge: column 0 after the border, the others
            // after separator xVlineN plus its width.
            return xTable+wBorder;
          case 1 :
            return xTable+xVline1+wVline;
          case 2 :
            return xTable+xVline2+wVline;
          case 3 :
            return xTable+xVline3+wVline;
        }
        return 0;
    }
    public int getYCell(int i) {
        // Row 0 is the header at hHeader, and rows 1 to 7 follow the first line. Example:
        // ydFirstLine=20, wVline=2, dyLine=30 puts row 1 at yTable+22 and row 2 at yTable+54;
        // higher rows return 0.
        if (i==0)
            return yTable+hHeader;
        if (i<8)
          return yTable+ydFirstLine+wVline+(dyLine+wVline)*(i-1);
        return 0;
    }    
    
    public int getWCell(int i) {
        switch(i) {
          case 0 :
            // Width is the gap from a column's start to the next separator. Example: xVline1=50,
            // xVline2=120, wVline=2 gives column 1 a width of 68.
            return xVline1-wBorder;
          case 1 :
            return xVline2-(xVline1+wVline);
          case 2 :
            return xVline3-(xVline2+wVline);
          case 3 :
            return xVline4-(xVline3+wVline);
        }
        return 0;
    }
    public int getHCell() {
       
        return dyLine;
    }   
    protected void drawSelected() {
        if (img[IM_GM_TABLEINFO] != null) {
            // The frame's top is placed wVline above the visible selected row's cell, so it covers
            // that row's upper line.
            drawBitmap(img[IM_GM_TABLEINFO], xTable + oxSelected, getYCell(view.getVisibleSelected())-wVline,irectFrame);
        }
    }
   protected void drawArrowLeft(int x,int y) {
       drawBitmap(img[IM_GM_TABLEINFO], x, y, irectArrowLeft);
   }
   protected void drawArrowRight(int x,int y) {
       drawBitmap(img[IM_GM_TABLEINFO], x, y, irectArrowRight);
   }    
   /**
    * обработка нажатия кнопок
    * @param keyCode
    * @return KEY_OK after moving up or down, the selected row on ENTER, KEY_NOK for other keys
    */
    public int handleKeyPress(int keyCode) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                view.prev();
              
                return KEY_OK;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                view.next();
                
                return KEY_OK;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center returns the view's selected row index instead of KEY_OK.
                return view.getSelected();
        }

        return KEY_NOK;
    }
    

    /**
     * Takes the table layout from Data's st values.
     */
    protected void iniTable() {
        // Until this runs, every offset is 0 and every source rectangle is null.
        this.xTable = Data.stxTable;
        this.yTable = Data.styTable;
        this.dyLine = Data.stdyLine;
        this.hHeader = Data.sthHeader;
        this.ydFirstLine = Data.stydFirstLine;
        this.xdFirstLine = Data.stxdFirstLine;
        this.xVline1 = Data.stxVline1;
        this.xVline2 = Data.stxVline2;
        this.xVline3 = Data.stxVline3;
        this.xVline4 = Data.stxVline4;
        this.yVline = Data.styVline;
        this.wBorder = Data.stwBorder;
        this.wVline = Data.stwVline;
        this.irectTable = Data.stirectTable;
        this.irectHLine = Data.stirectHLine;
        this.irectVLine = Data.stirectVLine;
        this.irectFrame = Data.stirectFrame;
        this.irectScrolka = Data.stirectScrolka;
        this.yScroll = Data.styScroll;
        this.yofsScroll = Data.styofsScroll;
        this.xofsScroll = Data.stxofsScroll;
        this.hScroll = Data.sthScroll;
        this.viewMax = Data.stviewMax;
        this.irectArrowLeft = Data.stirectArrowLeft;
        this.irectArrowRight = Data.stirectArrowRight;
        this.oxSelected = Data.stoxSelected;
    }
}
