/*
 * Shows the tables the server lists and joins the one chosen. ini clears the list and asks for it,
 * and handleParams fills it from the reply, sizing the scroll view first. paint draws the headers,
 * then nothing while the list is pending, an empty line for zero tables, or else the visible rows.
 * A join, by key, by tapping a row or by the right command, sends the selected id, and its reply
 * stores the table, opens the game and shows its money dialog.
 */
package com.zaltanex.game.poker;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The list of the server's tables. Joining one opens the game with its money dialog.
 */
public class SelectTable extends AnyTable {
    private TableInfo[] tables;

    @Override
    public void ini(Object obj) {
        iniTable();
        // Null marks a reply not yet come, which paint tells apart from an empty list.
        tables = null;
        client.sendGetTables();
    }

    @Override
    public void paint(Canvas g) {
        drawBitmap(img[IM_MENU_BG], 0, 0);
        drawTable(xTable, yTable);
        drawCommandCenter(T.Back, T.Select);
        drawString(T.ID, getXCell(0), getYHeader(), getWCell(0), hHeader);
        drawString(T.MESTA, getXCell(1), getYHeader(), getWCell(1), hHeader);
        drawString(T.STAVKA, getXCell(2), getYHeader(), getWCell(2), hHeader);
        drawString(T.DENGI, getXCell(3), getYHeader(), getWCell(3), hHeader);
        // Read once so one frame uses one array even if a reply replaces the field meanwhile.
        TableInfo[] t = tables;
        if (t == null || t.length == 0) {
            if (t != null)
                drawString(T.EMPTY, getXCell(0), getYCell(0), irectFrame.right, getHCell());
            return;
        }
        drawSelected();
        // Draws only the rows between the view's top and bottom, so row i shows table viewTop + i.
        for (int i = 0; i < view.getViewDown() - view.getViewTop(); i++) {
            TableInfo ti = t[view.getViewTop() + i];
            drawString(ti.getsId(), getXCell(0), getYCell(i), getWCell(0), getHCell());
            // Seats are shown out of 8.
            drawString(ti.getPlayers() + "/8", getXCell(1), getYCell(i), getWCell(1), getHCell());
            drawString(GU.getNumSuffix(ti.getiBet()), getXCell(2), getYCell(i), getWCell(2), getHCell());
            drawString(GU.getNumSuffix(ti.getMinMoney()) + "-" + GU.getNumSuffix(ti.getMaxMoney()),
                    getXCell(3), getYCell(i), getWCell(3), getHCell());
        }
    }

    private void join() {
        // With no tables there is no selection to send.
        if (tables != null && tables.length > 0)
            client.sendJoin2Table(tables[view.getSelected()].getsId());
    }

    @Override
    public boolean keyPressed(int k) {
        int r = handleKeyPress(k);
        // A non-negative result is a chosen row; KEY_NOK is a key the list ignored, of which only
        // Back is taken here, and any other such key returns false.
        if (r >= 0)
            join();
        else if (r == KEY_NOK) {
            if (k != KeyEvent.KEYCODE_BACK)
                return false;
            gm.setState(ST_MainMenu);
        }
        return true;
    }

    @Override
    public boolean touch(MotionEvent me) {
        if (me.getAction() != MotionEvent.ACTION_UP)
            return true;
        if (tables != null)
            for (int i = 0; i < view.getViewDown() - view.getViewTop(); i++) {
                Rect r = cvtRect(new Rect(xTable + oxSelected, getYCell(i) - wVline, irectFrame.right, irectFrame.bottom));
                if (isTouch(r, me)) {
                    view.setSelected(view.getViewTop() + i);
                    join();
                    return true;
                }
            }
        if (isTouch(getLeftCmdRect(), me))
            gm.setState(ST_MainMenu);
        else if (isTouch(getRightCmdRect(), me))
            join();
        return true;
    }

    @Override
    public void handleParams(int op, String[] params) {
        if (!params[1].equals(T.HTTP_200))
            return;
        if (op == Client.OP_GETTABLES) {
            // params[2] is the count; table i's fields start at 3 + i * FIELDS, so with 7 fields
            // the second table starts at index 10.
            TableInfo[] t = new TableInfo[Integer.parseInt(params[2])];
            for (int i = 0; i < t.length; i++)
                t[i] = TableInfo.fromParams(params, 3 + i * TableInfo.FIELDS);
            // The view is sized before the array is published, so a paint that sees the new tables
            // finds bounds that fit them.
            view.setAll(t.length, viewMax, 0, true);
            tables = t;
        } else if (op == Client.OP_JOIN2TABLE) {
            // The join reply carries the table's fields from index 2.
            client.setCurrentTable(TableInfo.fromParams(params, 2));
            gm.setState(ST_GAME);
            game.activateSelectMoney(true);
        }
    }
}
