/*
 * Shows the server's player rating as a paged table with four columns per row. ini lays out the
 * table and touch areas, sizes the row buffer and asks the client for the first page. Each server
 * reply arrives through handleParams and updateRating, which set the page count and refill info
 * for paint to draw. Left/Right keys, horizontal flings and taps on the page-info halves all go
 * through keyPressed, which moves a zero-based page index with wrap-around and requests that
 * page's rows.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class Rating extends AnyTable {
    final int Data_Size = 4;
    String[] info;
    /**
     * Holds the zero-based current page; its max holds the page count, so the valid pages run from
     * 0 to max - 1.
     */
    RangeValueInt pages = new RangeValueInt(0, 0, 0);
    String sPage = "0/0";
    Rect[] touchRects = new Rect[2];
    int xPlayerInfo;
    int yPlayerInfo;

    /**
     * Keys are only acted on here when handleKeyPress returns KEY_NOK.
     */
    @Override
    public boolean keyPressed(int k) {
        int keyResult = handleKeyPress(k);
        if (keyResult == KEY_NOK) {
            switch (k) {
                case KeyEvent.KEYCODE_BACK:
                    gm.setState(ST_MainMenu);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // At the first page, Left wraps to the last page. Before any reply the max is
                    // 0, so setValue(-1) clamps to page 0.
                    if (this.pages.getValue() > 0) {
                        this.pages.prev();
                    } else {
                        this.pages.setValue(this.pages.getMax() - 1);
                    }
                    // Requests the rows of the chosen page: with viewMax 10 and page 2, this asks
                    // for rows 20 to 29.
                    int t = this.pages.getValue() * this.viewMax;
                    client.sendRating(t, t + this.viewMax - 1);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.pages.getValue() < this.pages.getMax() - 1) {
                        this.pages.next();
                    } else {
                        this.pages.setValue(0);
                    }
                    int from = this.pages.getValue() * this.viewMax;
                    client.sendRating(from, from + this.viewMax - 1);
                    break;
                // Keys other than Back, Left and Right are reported as unhandled.
                default:
                    return false;
            }
        }
        return true;
    }

    /**
     * Splits img[IM_SELECTTBL_INFO] into left and right halves at the page-info position: the left
     * half pages back, the right half pages forward. It needs xPlayerInfo and yPlayerInfo already
     * set.
     */
    private void iniTouchRect() {
        int h = img[IM_SELECTTBL_INFO].getHeight();
        int w = img[IM_SELECTTBL_INFO].getWidth() / 2;
        this.touchRects[0] = cvtRect(new Rect(this.xPlayerInfo, this.yPlayerInfo, w, h));
        this.touchRects[1] = cvtRect(new Rect(this.xPlayerInfo + w, this.yPlayerInfo, w, h));
    }

    @Override
    public boolean touchFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only a horizontal fling faster than 500 changes the page: a fling to the right goes
        // forward and one to the left goes back. The gesture counts as handled either way.
        if (Math.abs(velocityX) > 500.0f) {
            if (velocityX > 0.0f) {
                keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
            } else {
                keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
            }
        }
        return true;
    }

    @Override
    public boolean touch(MotionEvent me) {
        boolean handled = true;
        // Acts only on ACTION_UP; every other action still reports the event as handled.
        if (me.getAction() != MotionEvent.ACTION_UP) {
            handled = true;
        } else if (this.touchRects[0].contains((int) me.getX(), (int) me.getY())) {
            keyPressed(KeyEvent.KEYCODE_DPAD_LEFT);
        } else if (this.touchRects[1].contains((int) me.getX(), (int) me.getY())) {
            keyPressed(KeyEvent.KEYCODE_DPAD_RIGHT);
        } else if (getLeftCmdRect().contains((int) me.getX(), (int) me.getY())) {
            // The left command area leaves for the main menu directly, the same result as the Back
            // key.
            gm.setState(ST_MainMenu);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void paint(Canvas g) {
        paint();
    }

    /**
     * Draws back to front, so the wait overlay painted last lies over the table. Any exception is
     * logged, and the frame is left partly drawn.
     */
    public void paint() {
        try {
            if (img[IM_MENU_BG] != null) {
                drawBitmap(img[IM_MENU_BG], 0, 0);
            }
            drawTable(this.xTable, this.yTable);
            drawSelected();
            drawCommandCenter(T.BACK, null);
            drawHeader();
            drawInfo();
            drawPageInfo();
            drawWait();
        } catch (Exception e) {
            U.outError("Rating.paint error: ", e);
        }
    }

    private void drawPageInfo() {
        drawBitmap(img[IM_SELECTTBL_INFO], this.xPlayerInfo, this.yPlayerInfo);
        // Centres the row of left arrow, gap, page text, gap and right arrow within
        // img[IM_SELECTTBL_INFO]. Each gap is the width of 'a', and the arrow rects' right edge
        // serves as their width.
        int x = this.xPlayerInfo + calcXCenter(img[IM_SELECTTBL_INFO].getWidth(), this.irectArrowLeft.right + (fm.getWidth('a') * 2) + this.irectArrowRight.right + fm.stringWidth(this.sPage));
        int y = this.yPlayerInfo + calcYCenter(this.irectFrame.bottom, this.irectArrowLeft.bottom);
        int t = this.irectArrowLeft.right + fm.getWidth('a');
        drawArrowLeft(x, y);
        drawString(this.sPage, x + t, y);
        int tRight = t + fm.stringWidth(this.sPage) + fm.getWidth('a');
        drawArrowRight(x + tRight, y);
    }

    private void drawInfo() {
        // Row i reads info[i*4] to info[i*4+3]; rows not yet filled by a reply hold null.
        for (int i = 0; i < this.viewMax; i++) {
            int t = i * Data_Size;
            drawString(this.info[t], getXCell(0), getYCell(i), getWCell(0), getHCell());
            drawString(this.info[t + 1], getXCell(1), getYCell(i), getWCell(1), getHCell());
            drawString(this.info[t + 2], getXCell(2), getYCell(i), getWCell(2), getHCell());
            drawString(this.info[t + 3], getXCell(3), getYCell(i), getWCell(3), getHCell());
        }
    }

    /**
     * Column titles come from T.rating and use the same cell x positions and widths as the data
     * rows.
     */
    private void drawHeader() {
        drawString(T.rating[0], getXCell(0), getYHeader(), getWCell(0), this.hHeader);
        drawString(T.rating[1], getXCell(1), getYHeader(), getWCell(1), this.hHeader);
        drawString(T.rating[2], getXCell(2), getYHeader(), getWCell(2), this.hHeader);
        drawString(T.rating[3], getXCell(3), getYHeader(), getWCell(3), this.hHeader);
    }

    /**
     * iniRatingTable must run first, because it sets viewMax and the page-info position used by the
     * next steps.
     */
    @Override
    public void ini(Object dop) {
        iniRatingTable();
        iniTouchRect();
        // Allocates four strings per visible row, matching the layout that updateRating writes.
        this.info = new String[this.viewMax * Data_Size];
        this.view.setAll(this.viewMax, this.viewMax, 0, true);
        client.sendRating(0, this.viewMax - 1);
    }

    @Override
    public void unini() {
        // Drops the row buffer; the next ini allocates a new one.
        this.info = null;
    }

    /**
     * Performs ceiling division for positive d: roundDd(25, 10) = 34 / 10 = 3 pages, and
     * roundDd(0, 10) = 0.
     */
    public final int roundDd(int D, int d) {
        return (d - 1 + D) / d;
    }

    @Override
    public void handleParams(int type, String[] args) {
        updateRating(args);
    }

    /**
     * Expects params[1] as the status, params[2] as the total row count, params[3] as the rows in
     * this reply, then four fields per row.
     */
    public void updateRating(String[] params) {
        if (params[1].equals(T.HTTP_200)) {
            // Resets the range to 0..page count but keeps the current page index as it was,
            // without clamping it.
            this.pages.setAll(0, roundDd(Integer.parseInt(params[2]), this.viewMax), this.pages.getValue());
            this.sPage = String.valueOf(this.pages.getValue() + 1) + "/" + this.pages.getMax();
            // rows start after the status, total and row count fields
            int o = 4;
            int m = Integer.parseInt(params[3]);
            // Clamps the declared row count to 0..viewMax and to the complete four-field rows
            // present. With 14 params, (14 - 4) / 4 = 2 rows are copied even if params[3] says 5.
            m = Math.max(0, Math.min(m, Math.min(this.viewMax, (params.length - o) / Data_Size)));
            for (int i = 0; i < m; i++) {
                int k = i * Data_Size;
                this.info[k] = params[k + o];
                this.info[k + 1] = params[k + o + 1];
                this.info[k + 2] = params[k + o + 2];
                this.info[k + 3] = params[k + o + 3];
            }
            // Clears the rows past m so that a short last page doesn't show rows left over from
            // the previous page.
            for (int i = m; i < this.viewMax; i++) {
                int k = i * Data_Size;
                this.info[k] = null;
                this.info[k + 1] = null;
                this.info[k + 2] = null;
                this.info[k + 3] = null;
            }
            return;
        }
        // Any status other than T.HTTP_200 leaves info unchanged and shows params[1] in an alert
        // instead.
        alert.set("\u0421\u0435\u0440\u0432\u0435\u0440: " + params[1], true, AI_COSTUM);
        alert.setButtonLabel(T.NEXT, null);
    }

    /**
     * Takes the base table layout from iniTable, then replaces the page-info position and the four
     * column line x positions with the rating values from Data.
     */
    private void iniRatingTable() {
        iniTable();
        this.xPlayerInfo = Data.stxPlayerInfo;
        this.yPlayerInfo = Data.styPlayerInfo;
        this.xVline1 = Data.rtxVline1;
        this.xVline2 = Data.rtxVline2;
        this.xVline3 = Data.rtxVline3;
        this.xVline4 = Data.rtxVline4;
    }
}
