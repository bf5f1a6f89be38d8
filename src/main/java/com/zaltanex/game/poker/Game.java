/*
 * Runs the poker table screen of the client. It turns server replies into table state, paints the
 * table from that state each frame, and turns taps and keys into seat requests, chat and betting
 * actions sent through client. handleParams routes each reply by op code to a parser such as
 * updatePing or updateEndRound. These parsers walk the flat String[] with a running offset and
 * fill players and srvHdr, then call newState, nextTurn and myTurn to detect changes and start
 * AnimationT moves. paint reads the shared fields (iPlace, iState, iTurnPlace, iBet, isRise, iCmd)
 * and advances those animations one step per frame. ini must run before the first paint, because
 * it sets layout, touch rectangles and the turn-bar rate; unini stops pinging and sends the exit.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;
import java.util.Vector;

public class Game extends GamePaint {

    public String test = "";
    /**
     * Set when a round enters GAMEST_SHOW0. While it is true, isMyTurn reports false, which hides
     * the command buttons and pauses the turn timeout.
     */
    boolean onePing = false;
    /**
     * Chat lines after wrapping to the console width. A message longer than one line adds several
     * entries, and only the first carries the sender name length.
     */
    private Vector<ChatMsg> chat = new Vector<ChatMsg>();
    /**
     * Window over chat. handleChat resizes it to the chat size and selects the last line, and
     * paintChat draws the range from its top to its bottom.
     */
    private ScrollView chatView = new ScrollView(0, Data.chatSize, 0, true);
    /**
     * Buy-in amount dialog. While it is active, touch and key take it before anything else on the
     * table.
     */
    private SelectMoney selectMoney = new SelectMoney();

    /**
     * State last applied by newState. It is compared with srvHdr.iState so each transition's setup
     * runs only once.
     */
    public int iState = GAMEST_WAIT;
    /**
     * Seconds counted for the turn bar. waitReset seeds it from srvHdr.iTurnTime, so a turn
     * already under way shows its elapsed part.
     */
    public int iTimerTurn = 0;
    public long lMyTurnTime = 0;

    /**
     * Cancelled by cmdFire whenever an action is sent to the server.
     */
    private Timer timer = new Timer();

    /**
     * Board cards dealt so far this hand (0, 3, 4 or 5). GAMEST_SHOWALL uses it to deal only the
     * missing ones.
     */
    public int cardsCnt = 0;

    String[] uCmd = new String[3];
    /**
     * Highlighted command row, 0 to 2. Normally the rows are check or call, raise, and fold. In
     * raise mode they are step up, the amount, and step down.
     */
    int iCmd = 0;
    /**
     * Seat highlighted while we are unseated, 0 to 7. It is the seat that tryTakePlace asks the
     * server for.
     */
    int iSelected = 1;
    /**
     * Our amount already committed in this betting round. While isRise is set, it holds the raise
     * amount being edited instead.
     */
    long iBet = 0;
    /**
     * Table bet. cmdFire starts a raise from it when the server's current bet is 0.
     */
    public int iBetMin = 0;
    int iActionId = 0;
    
    /**
     * Our seat index 0 to 7, or -1 when unseated. ini and unini both set -1, whatever the initial
     * value.
     */
    int iPlace = 1;
    /**
     * Current turn-bar width in pixels, recomputed by paintWaitBar.
     */
    public int wTurnBar = 0;

    /**
     * Dealer seat from the previous reply. The dealer chip animates from here to
     * srvHdr.iDilerPlace when they differ.
     */
    private int iDilerPlace = -1;

    /**
     * Seat whose turn is currently shown. nextTurn keeps it equal to srvHdr.iTurnPlace and
     * animates the turn frame on each change.
     */
    private int iTurnPlace = 0;

    /**
     * Set by myTurn when the server's turn reaches our seat. Every action that cmdFire sends
     * clears it.
     */
    private boolean myTurn = false;

    /**
     * Raise-editing mode. cmdFire sets it on RISE and clears it on RISE_SEND; in between, the
     * three rows step or send the amount.
     */
    private boolean isRise = false;

    /**
     * Static, so it lives across screen instances. While set, seat taking by tap or by D-pad is
     * blocked. unini and a successful quick-start reply clear it.
     */
    static public boolean fQuickStart = false;

    /**
     * Turn length taken from the table. waitTurn multiplies it by 1000 to compare it with elapsed
     * milliseconds, and the bar rate divides the bar width times 1000 by it.
     */
    public int fTurnTimeFull = 60000;

    /**
     * Time our turn started. While it is not our turn, waitTurn moves it to the current time every
     * frame, so counting starts when the turn arrives.
     */
    long waitTime = System.currentTimeMillis();

    private Vibrator vibra;

    /**
     * Turn-bar growth per second, scaled by 1000. For example, a bar image 120 px wide and a turn
     * time of 60 give 2000, so after 30 ticks the bar is 2000 × 30 / 1000 = 60 px, half full.
     */
    int delta;
    private EditText input;
    /**
     * Time of the last turn-bar tick.
     */
    long lTimerTurn;
    int mx;
    int my;
    private int scrollTableStatus;
    int tx;
    int ty;

    /**
     * True while chips fly from the seats to the bank after a street change. paintFishkaBank draws
     * the flying chips and clears this once none is still running.
     */
    boolean faNewState = false;
    /**
     * Seat records indexed by place. animFishka holds eight animations, one for each of these
     * seats.
     */
    public PlayerInfo[] players = PlayerInfo.defPlayerInfo();
    public SrvDataHeader srvHdr = new SrvDataHeader();
    /**
     * Horizontal table scroll. paintTable copies only its x into xTable.
     */
    AnimationT aTable = new AnimationT();
    /**
     * Moves the turn highlight frame from the previous turn seat to the new one.
     */
    AnimationT aTurnFrame = new AnimationT();
    /**
     * One chip animation per seat, used for bets, for the sweep to the bank and for winnings.
     * newState zeroes every count, and paintFishka draws a seat's resting chip only while its
     * count is above 0.
     */
    AnimationT[] animFishka = {new AnimationT(), new AnimationT(), new AnimationT(), new AnimationT(), new AnimationT(),
            new AnimationT(), new AnimationT(), new AnimationT()};
    /**
     * Dealer chip movement between the old and new dealer seats.
     */
    AnimationT adiler = new AnimationT();
    /**
     * One animation per board card. Each flies from the position of seat 0 to its board slot.
     */
    AnimationT[] acards5 = {new AnimationT(), new AnimationT(), new AnimationT(), new AnimationT(), new AnimationT()};
    /**
     * Set on each street change and at the end of a hand. The next ping, or 3.5 s into our turn,
     * clears all actions except FOLD once.
     */
    private boolean fClearNoFold = false;
    /**
     * Set after the money dialog accepts a touch, so the next ACTION_UP is consumed here instead
     * of reaching seat or command handling.
     */
    boolean fSkipTouch = false;
    boolean fDownTouch = false;
    boolean fMoveTouch = false;
    /**
     * A take-place request is in flight. It blocks further requests until updatePlace handles the
     * reply.
     */
    boolean fTryTakePlace = false;
    /**
     * Seat last requested. updatePlace makes it iPlace on success.
     */
    int iTryPlace = -1;
    /**
     * Chip images in value-band order, lowest band first. selectFishka returns the entry whose
     * band holds the amount.
     */
    int[] fishkanums = {DM_MELOCH_F8_WHITE, DM_MELOCH_F1_DARKBLUE, DM_MELOCH_F4_ORANGE, DM_MELOCH_F2_RED,
            DM_MELOCH_F6_BLUE, DM_MELOCH_F5_GREEN, DM_MELOCH_F3_VIOLET, DM_MELOCH_F7_BLACK};

    /**
     * Arrow images for drawStrelkiUD. Green marks the highlighted step row and yellow the others.
     */
    public final static int ARROW_UP_GREEN = 0;
    public final static int ARROW_DOWN_GREEN = 1;
    public final static int ARROW_UP_YELLOW = 2;

    public final static int ARROW_DOWN_YELLOW = 3;

    /**
     * Copies layout constants from Data into the GamePaint fields. xTableMin is the screen width
     * minus the table width, so for a 480 px screen and an 800 px table the scroll range is -320
     * to 0.
     */
    private void iniData() {
        xTableMin = gm.getWidth() - img[IM_GM_TABLE].getWidth();
        yTableMin = 0;
        xBank = Data.xBank;
        yBank = Data.yBank;
        rectAvatar = Data.rectAvatar;
        rectPlayerInfo = Data.rectPlayerInfo;
        xRuka = Data.xRuka;
        xRuka2 = Data.xRuka2;
        yRuka = Data.yRuka;
        xdWait = Data.xdWait;
        ydWait = Data.ydWait;
        oxConsoleChat = Data.oxConsoleChat;
        oyConsoleChat = Data.oyConsoleChat;
    }

    @Override
    public void ini(Object par) {
        super.ini(par);
        GameState.game = this;
        iPlace = -1;
        iTurnPlace = -1;
        iDilerPlace = -1;
        iState = GAMEST_WAIT;
        iBet = 0;
        myTurn = false;
        isRise = false;
        // Default rate for a turn time of 60. It is replaced below when a current table exists.
        delta = img[IM_GM_WAIT_TURN].getWidth() * 1000 / 60;

        srvHdr.iChatNum = 0;

        iniData();
        iniGamePaint();

        waitTime = System.currentTimeMillis();
        iniTouchRect();

        TableInfo t = client.getCurrentTable();
        if (t != null) {
            iBetMin = t.getiBet();
            fTurnTimeFull = (int) t.getTime();
            delta = img[IM_GM_WAIT_TURN].getWidth() * 1000 / fTurnTimeFull;
            // The welcome text is passed as one sender and text pair, read from index 0 with a
            // count of 1.
            String[] hello = {T.SERVER, T.WELLCOME + ", " + T.VISELI + t.getName() + T.DOT + " " + T.SELECT_PLACE};
            handleChat(hello, 0, 1);
        }

        client.sendPing();
    }

    @Override
    public void unini() {
        super.unini();
        client.stopPing();
        chat.removeAllElements();
        GameState.game = null;
        client.sendExit();
        U.out("unini Game");
        iPlace = -1;
        iTurnPlace = -1;
        iDilerPlace = -1;
        PlayerInfo.setEmpty(players);
        fQuickStart = false;
    }

    /**
     * Bounds the buy-in between the table minimum and the smaller of our money and the table
     * maximum, and preselects the client's default amount. This reads the current table, so one
     * must be set.
     */
    public void activateSelectMoney(boolean newtime) {
        TableInfo t = client.getCurrentTable();
        selectMoney.set(t.getMinMoney(), Math.min(client.getClientMoney(), t.getMaxMoney()), client.getMoneyForGameDefault(newtime));
    }

    @Override
    public void paint(final Canvas g) {
        paint();
    }

    /**
     * Order sets the layering. The table is drawn first and the money dialog last, so the dialog
     * sits on top. waitTurn runs before anything is drawn and may leave the screen on timeout.
     */
    public void paint() {
        waitTurn();
        paintTable();

        test = " ";

        paintCards5();

        for (int i = 0; i < players.length; i++) paintPlayer(i);

        if (iState != GAMEST_WAIT) paintFishkaBank();

        paintPanel();

        paintPlayerPlace();

        paintChat();

        paintFishkaDiler();

        selectMoney.paint();
    }

    /**
     * While we are unseated, frame 0 marks the seat that iSelected highlights.
     */
    private void paintPlayerPlace() {
        if (iPlace < 0) {
            int x = avatarXY[iSelected * 2] + xTable;
            int y = avatarXY[iSelected * 2 + 1];
            drawFrame(0, x, y);
        }
    }

    /**
     * Hit-tests each seat's background rectangle, shifted by the current scroll. The first seat
     * containing the point wins, and -1 means no seat was hit.
     */
    private int isTouchPlace(int x, int y) {
        Rect r = new Rect();
        int w = img[IM_GM_PLAYERS_BG].getWidth();
        int h = img[IM_GM_PLAYERS_BG].getHeight();
        int i = -1;
        for (i = 0; i < players.length; i++) {
            r.left = avatarXY[i * 2] + xTable;
            r.top = avatarXY[i * 2 + 1];
            r.right = r.left + w;
            r.bottom = r.top + h;
            if (r.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean touch(final MotionEvent me) {
        final int x = (int) me.getX();
        final int y = (int) me.getY();

        if (fSkipTouch && me.getAction() == MotionEvent.ACTION_UP) {
            fSkipTouch = false;
            return true;
        } else if (selectMoney.isActive()) {
            if (selectMoney.handleTouch(me) != -1) {
                client.setMoneyInGame(selectMoney.getMoney());
                fSkipTouch = true;
            }
            return true;
        } else if (iPlace != -1) {
            if (iPlace != iTurnPlace) {
                // Tapping the console opens the chat input only while another seat has the turn.
                if (getConsoleRect().contains(x, y)) {
                    mkChat();
                    return true;
                }
            } else {
                // Top and bottom buttons fire on ACTION_UP and, in raise mode, also on
                // ACTION_DOWN, so a step starts as soon as the arrow is pressed. After an
                // ACTION_UP in raise mode the highlight returns to the amount row.
                if (me.getAction() == MotionEvent.ACTION_UP || (me.getAction() == MotionEvent.ACTION_DOWN && isRise)) {
                    if (cmdRect[0].contains(x, y)) {
                        iCmd = 0;
                        pokerCmd();
                        if (me.getAction() == MotionEvent.ACTION_UP && isRise) iCmd = 1;
                        return true;
                    }
                    if (cmdRect[2].contains(x, y)) {
                        iCmd = 2;
                        pokerCmd();
                        if (me.getAction() == MotionEvent.ACTION_UP && isRise) iCmd = 1;
                        return true;
                    }
                }
                // The middle button fires only on ACTION_UP. Outside raise mode it enters raise
                // mode; inside it, it sends the amount.
                if (me.getAction() == MotionEvent.ACTION_UP && cmdRect[1].contains(x, y)) {
                    iCmd = 1;
                    pokerCmd();
                    return true;
                }
            }
        } else {
            // A seat is requested only on ACTION_UP; DOWN and MOVE fall through and return false.
            int pl = isTouchPlace(x, y);
            if (me.getAction() == MotionEvent.ACTION_UP) {
                return tryTakePlace(pl);
            }
        }
        return false;
    }

    /**
     * Shows the small-money alert and refuses when our money is zero or below the table minimum.
     */
    public boolean checkMoney() {
        if (client.getClientMoney() == 0 || client.getClientMoney() < client.getCurrentTable().getMinMoney()) {
            alertSmallMoney();
            return false;
        }
        return true;
    }

    /**
     * The money check runs first, so the alert can show even when the tap missed every seat. The
     * seat is sent 1-based, matching the 1-based places in the server replies. Only one request
     * can be pending, and quick start blocks it.
     */
    public boolean tryTakePlace(final int pl) {
        if (!checkMoney()) return false;
        if (!fQuickStart && pl != -1 && !fTryTakePlace) {
            Log.i("Game", "try take place");
            iSelected = pl;
            fTryTakePlace = true;
            iTryPlace = pl;
            client.sendTakePlace(iSelected + 1, client.getMoneyInGame());
            return true;
        }
        return false;
    }

    /**
     * Maps the highlighted row to an action for the current mode. Outside raise mode, row 0 sends
     * CHECK when our committed amount already equals the server bet and CALL otherwise. In raise
     * mode, rows 0 and 2 step the amount and row 1 sends it.
     */
    private void pokerCmd() {
        if (!isRise) {
            switch (iCmd) {
                case 0:
                    if (srvHdr.iBet == iBet) cmdFire(PlayerInfo.CHECK);
                    else cmdFire(PlayerInfo.CALL);
                    break;
                case 1:
                    cmdFire(PlayerInfo.RISE);
                    break;
                case 2:
                    cmdFire(PlayerInfo.FOLD);
                    break;
            }
        } else {
            switch (iCmd) {
                case 0:
                    cmdFire(PlayerInfo.RISE_UP);
                    break;
                case 1:
                    cmdFire(PlayerInfo.RISE_SEND);
                    break;
                case 2:
                    cmdFire(PlayerInfo.RISE_DOWN);
                    break;
            }
        }
    }

    /**
     * Opens chat only when we are seated and the turn is someone else's. The layout switch runs on
     * the UI thread through App.handler. Its button restores the game view, hides the soft
     * keyboard and sends the typed text.
     */
    private void mkChat() {
        if (iPlace != -1) {
            if (srvHdr.iTurnPlace != iPlace) {
                App.handler.post(new Runnable() {
                    public void run() {
                        app.setContentView(R.layout.inputtext50);
                        input = (EditText) app.findViewById(R.id.txt_chat);
                        final TextView te = (TextView) app.findViewById(R.id.msg);
                        te.setText(T.chatMsg);
                        input.requestFocusFromTouch();
                        final Button btn = (Button) app.findViewById(R.id.Button01);
                        btn.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                app.setContentView(gm);
                                gm.requestFocus();
                                InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                client.sendChat(input.getText().toString());
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * BACK asks before leaving to the main menu, and C opens chat. Every key counts as handled.
     */
    public boolean keyCmd(int k) {
        switch (k) {
            case KeyEvent.KEYCODE_BACK:
                alertExitMainMenu();
                break;
            case KeyEvent.KEYCODE_C:
                mkChat();
                break;
        }
        return true;
    }

    @Override
    public boolean keyPressed(int Key) {
        return key(Key);
    }

    @Override
    public boolean alertRespond(int alerttype, int cmd) {
        switch (alerttype) {
            case AI_EXIT_MainMenu:
                if (cmd == 1) gm.setState(ST_MainMenu);
                break;
            case AI_SMALL_MONEY:
                if (cmd == 0) gm.setState(ST_BUY);
                else if (cmd == 1) gm.setState(ST_MainMenu);
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean key(int k) {
        if (selectMoney.isActive()) {
            // Any result other than -1 commits the dialog's current amount as our money in game.
            if (selectMoney.handleKey(k) != -1) client.setMoneyInGame(selectMoney.getMoney());
            return true;
        } else {
            // Keys are routed by priority. The money dialog comes first, then seat navigation
            // while unseated. Commands follow only on our turn, outside GAMEST_INI and GAMEST_WAIT.
            if (iPlace < 0) {
                keyPlayerNav(k);
            } else {
                if (iState != GAMEST_INI && iState != GAMEST_WAIT) {
                    if (srvHdr.iTurnPlace == iPlace) {
                        cmdNav(k);
                    } else keyNotMyTurn(k);
                } else keyNotMyTurn(k);
            }
        }
        return true;
    }

    @Override
    public boolean keyRepeated(int Key) {
        if (isRise) {
            switch (iCmd) {
                case 0:
                    cmdFire(PlayerInfo.RISE_UP);
                    return true;
                case 2:
                    cmdFire(PlayerInfo.RISE_DOWN);
                    return true;
            }
        } else if (selectMoney.isActive()) {
            selectMoney.handleKeyRepeated(Key);
            return true;
        }
        return false;
    }

    /**
     * Applies server state transitions once each. A new hand (GAMEST_SHOW0) clears actions and the
     * board count. A street change sweeps bets to the bank and deals cards. GAMEST_SHOWALL and
     * GAMEST_OTHERFOLD pay winners. GAMEST_WAIT clears actions. After any transition, the chip
     * counts and the turn timer reset.
     */
    public void newState() {
        if (iState != srvHdr.iState) {
            switch (srvHdr.iState) {
                case GAMEST_SHOW0:
                    // At the start of a hand, a seated player whose stack is 0 or less is sent
                    // back to the main menu.
                    if (iPlace != -1 && players[iPlace].money <= 0) gm.setState(ST_MainMenu);

                    onePing = true;
                    PlayerInfo.clearActionsShow0(players);
                    cardsCnt = 0;
                    iActionId = 0;
                    break;
                case GAMEST_SHOW3:
                    faNewState = true;
                    runAnimFishkaNewState();
                    runAnim3cards();
                    fClearNoFold = true;
                    cardsCnt = 3;
                    break;
                case GAMEST_SHOW4:
                    faNewState = true;
                    runAnimFishkaNewState();
                    runAnim4cards();
                    fClearNoFold = true;
                    cardsCnt = 4;
                    break;
                case GAMEST_SHOW5:
                    faNewState = true;
                    runAnimFishkaNewState();
                    runAnim5cards();
                    fClearNoFold = true;
                    cardsCnt = 5;
                    break;
                case GAMEST_SHOWALL:
                    faNewState = true;
                    runAnimFishkaWin();
                    fClearNoFold = true;
                    // deal whatever board cards have not been shown yet
                    switch (cardsCnt) {
                        // The cases fall through. From 0 all three deal steps run, from 3 the turn
                        // and river, from 4 only the river, and at 5 nothing is dealt.
                        case 0:
                            runAnim3cards();
                        case 3:
                            runAnim4cards();
                        case 4:
                            runAnim5cards();
                    }
                    break;
                case GAMEST_OTHERFOLD:
                    faNewState = true;
                    runAnimFishkaWin();
                    fClearNoFold = true;
                    break;
                case GAMEST_WAIT:
                    PlayerInfo.clearActions(players);
                    break;
            }
            // Recorded after the switch, so the cases above still see the previous state through
            // iState.
            iState = srvHdr.iState;
            System.out.println("new state=" + iState);
            // Zeroing the counts hides every resting seat chip until a new bet starts its
            // animation.
            AnimationT.setCount(animFishka, 0);
            waitReset();
        }

        // This is recomputed on every ping. In GAMEST_SHOW0 with our action at BLIND, iBet takes
        // our committed value; otherwise it is 0.
        if (iState == GAMEST_SHOW0 && iPlace != -1 && players[iPlace].action == PlayerInfo.BLIND) iBet = players[iPlace].getValue();
        else iBet = 0;
    }

    /**
     * Draws one bank pile per entry, up to srvHdr.cntBank.
     */
    private void paintFishkaBank() {
        for (int i = 0; i < srvHdr.cntBank; i++) paintFishkaBank(i);
    }

    private int getBankWidth() {
        return getWtableCards();
    }

    /**
     * Places bank piles. Piles 0 to 2 form a bottom row and piles 3 to 5 a top row, each centred
     * on the board width; pile 6 goes right of pile 2 and pile 7 right of pile 5. Within a row,
     * pile 2 starts at the row offset plus the widths of piles 0 and 1.
     */
    protected int getXFishkaBank(int ib) {
        if (ib < 3) {
            int t = getBankWidthDown();
            int x = calcXCenter(getBankWidth(), t);
            for (int i = 0; i < ib; i++) {
                x += getBankWidth(i);
            }
            return getXtableCard() + x;
        } else if (ib == 6) {
            return getXFishkaBank(2) + getBankWidth(2);
        } else if (ib == 7) {
            return getXFishkaBank(5) + getBankWidth(5);
        } else {
            int t = getBankWidthTop();
            int x = calcXCenter(getBankWidth(), t);
            for (int i = 3; i < ib; i++) {
                x += getBankWidth(i);
            }
            return getXtableCard() + x;
        }
    }

    /**
     * Piles 0 to 2 and 6 sit one chip height below yBank. The others sit one and a half chip
     * heights above the card row; with a 20 px chip that is 30 px.
     */
    protected int getYFishkaBank(int ib) {
        return ((ib >= 0 && ib < 3) || ib == 6) ? yBank + getHFishka() : getYCard() - (getHFishka() + getHFishka() / 2);
    }

    /**
     * Room for the chip, a one-pixel gap, the amount text, and two widths of '$' for the currency
     * suffix.
     */
    private int getBankWidth(int ib) {
        return (fm.stringWidth(srvHdr.bankInfo[ib]) + getWFishka() + 1 + fm.getWidth('$') * 2);
    }

    /**
     * Width of the bottom row, summing piles 0 up to the first three that exist. Piles 6 and 7 are
     * not part of the centring.
     */
    private int getBankWidthDown() {
        int t = Math.min(srvHdr.cntBank, 3);
        int r = 0;
        for (int i = 0; i < t; i++) {
            r += getBankWidth(i);
        }
        return r;
    }

    /**
     * Width of the top row, summing piles 3 up to index 5 when they exist. When cntBank is 3 or
     * less the loop does not run and the result is 0.
     */
    private int getBankWidthTop() {
        int t = Math.min(srvHdr.cntBank, 6);
        int r = 0;
        for (int i = 3; i < t; i++) {
            r += getBankWidth(i);
        }
        return r;
    }

    /**
     * Single target point, centred over the board, where every swept bet flies to.
     */
    protected int getXFishkaBank() {
        return calcXCenter(getWtableCards(), getWFishka()) + getXtableCard();
    }

    protected int getYFishkaBank() {
        return yBank + getHFishka();
    }

    final private boolean isEndGame() {
        return iState == GAMEST_OTHERFOLD || iState == GAMEST_SHOWALL;
    }

    /**
     * During play, each pile with a positive amount gets a chip matching its value, followed by
     * its label. While the sweep runs, the moving chips are drawn here as well; this only reads
     * their positions, and each seat's next() call is in paintFishka.
     */
    private void paintFishkaBank(int ib) {
        if (!isEndGame()) {
            if (srvHdr.lBankInfo[ib] > 0) {
                int i = selectFishka(srvHdr.lBankInfo[ib]);
                drawMeloch(i, getXFishkaBank(ib) + xTable, getYFishkaBank(ib));
                drawString("" + srvHdr.bankInfo[ib] + T.DOLLAR, getXFishkaBank(ib)
                + xTable + getWFishka(), getYFishkaBank(ib));
            }

            if (faNewState) {
                boolean bt = false;
                for (int i = 0; i < players.length; i++) {
                    if (animFishka[i].isRunning()) {
                        drawMeloch(selectFishka(players[i].getValue()), animFishka[i].getX()
                        + xTable, animFishka[i].getY());
                        bt = true;
                    }
                }
                // With no chip still moving, the sweep ends and all counts go to 0, so the seats'
                // resting chips stay hidden.
                if (!bt) {
                    faNewState = false;
                    AnimationT.setCount(animFishka, 0);
                }
            }
        }
    }

    private void paintFishkaDilerTest() {
        for (int i = 0; i < players.length; i++) {
            drawMeloch(DM_MELOCH_DILER, getXDiler(i) + xTable, getYDiler(i));
        }
    }

    /**
     * Shown only during a hand and once both the old and new dealer seats are known. While the
     * move runs, the chip steps one frame per paint; afterwards it rests at the server's dealer
     * seat.
     */
    private void paintFishkaDiler() {
        if (iState != GAMEST_WAIT && iState != GAMEST_INI
        && srvHdr.iDilerPlace != -1 && iDilerPlace != -1) {
            if (adiler.isRunning()) {
                drawMeloch(DM_MELOCH_DILER, adiler.getX() + xTable, adiler.getY());
                adiler.next();
            } else {
                drawMeloch(DM_MELOCH_DILER, getXDiler(srvHdr.iDilerPlace) + xTable, getYDiler(srvHdr.iDilerPlace));
            }
        }
    }

    /**
     * Moves the dealer chip from the previous dealer seat to the new one in 10 steps. Any
     * exception is logged and the move is skipped.
     */
    private void runAnimFishkaDiler() {
        try {
            adiler.start(getXDiler(iDilerPlace), getYDiler(iDilerPlace), getXDiler(srvHdr.iDilerPlace), getYDiler(srvHdr.iDilerPlace), 10);
        } catch (Exception e) {
            U.outError("runAnimFishkaDiler", e);
        }
    }

    /**
     * Every occupied seat with a money action sends its chip to the bank centre in 10 steps.
     */
    private void runAnimFishkaNewState() {
        for (int i = 0; i < players.length; i++) {
            if (!players[i].isEmpty() && players[i].isMoneyAction()) {
                animFishka[i].start(getXFishka(i), getYFishka(i), getXFishkaBank(), getYFishkaBank(), 10);
            }
        }
    }

    /**
     * Every occupied seat that won sends a chip from its bank pile, chosen by bankNumber, back to
     * the seat.
     */
    private void runAnimFishkaWin() {
        for (int i = 0; i < players.length; i++) {
            if (!players[i].isEmpty() && players[i].win_money > 0) {
                animFishka[i].start(getXFishkaBank(players[i].bankNumber),
                getYFishkaBank(players[i].bankNumber), getXFishka(i), getYFishka(i), 10);
            }
        }
    }

    /**
     * A new bet flies from the player's avatar centre to the seat's chip spot.
     */
    private void runAnimNewTurn(int pi) {
        animFishka[pi].start(getXAvatarCenter(pi), getYAvatarCenter(pi),
        getXFishka(pi), getYFishka(pi), 10);
        U.out("Count=" + animFishka[pi].getCount());
    }

    /**
     * Each pass moves the window [min, max-1] up by the table bet × 30, one window per fishkanums
     * entry. With a table bet of 10 the windows are 0–299, 300–599 and so on up to 2100–2399.
     * Anything not matched falls through to DM_MELOCH_F7_BLACK.
     */
    private int selectFishka(final long v) {
        final long delta = client.getCurrentTable().getiBet() * 30;

        long min = 0;
        long max = delta;
        for (int i = 0; i < fishkanums.length; i++) {

            if (U.in(v, min, (max - 1))) return fishkanums[i];

            min = max;
            max += delta;
        }
        return DM_MELOCH_F7_BLACK;
    }

    /**
     * Draws a seat's chip during a hand. Seats 2 and 6 put the label below the chip and the others
     * to its right. The animation is advanced once per frame at the end, and any exception is
     * logged with the seat index.
     */
    private void paintFishka(int pi) {
        if (iState != GAMEST_WAIT && iState != GAMEST_INI) {
            int x;
            int y;
            if (pi == 2 || pi == 6) {
                x = getXFishka(pi) + xTable;
                y = getYFishka(pi) + getHFishka();
            } else {
                x = getXFishka(pi) + xTable + getWFishka();
                y = getYFishka(pi);
            }
            try {
                if (!isEndGame() && players[pi].isMoneyAction()) {
                    // lastValue trails value, so each increase in the bet starts exactly one new
                    // flight before being recorded.
                    if (players[pi].getLastValue() < players[pi].getValue()) {
                        runAnimNewTurn(pi);

                        players[pi].setLastValue(players[pi].getValue());
                    }

                    if (animFishka[pi].isRunning()) {
                        drawMeloch(selectFishka(players[pi].getValue()), animFishka[pi].getX() + xTable, animFishka[pi].getY());
                    }

                    if (animFishka[pi].getCount() > 0) {
                        drawMeloch(selectFishka(players[pi].getValue()), getXFishka(pi) + xTable, getYFishka(pi));

                        drawString("" + players[pi].getStrValue() + T.DOLLAR, x, y);
                    }
                }

                // At the end of a hand, winnings are drawn at the animation's current position.
                // The amount label appears once the chip has arrived.
                if (isEndGame() && players[pi].win_money > 0) {
                    drawMeloch(selectFishka(players[pi].win_money), animFishka[pi].getX() + xTable, animFishka[pi].getY());
                    if (!animFishka[pi].isRunning()) {
                        drawString("" + players[pi].sWinMoney + T.DOLLAR, x, y);
                    }
                }
                animFishka[pi].next();
            } catch (Exception e) {
                U.outError("pi=" + pi, e);
            }
        }
    }

    /**
     * Every seat gets its background and frame. Avatar, turn bar, labels, cards, turn frame and
     * chips are drawn only for occupied seats.
     */
    private void paintPlayer(int i) {
        PlayerInfo p = players[i];
        int x = avatarXY[i * 2] + xTable;
        int y = avatarXY[i * 2 + 1];
        drawBitmap(img[IM_GM_PLAYERS_BG], x, y);
        drawFrame(2, x, y);

        if (!players[i].isEmpty()) {
            Rect r = rectAvatar;

            drawAvatarSmall(p.avatarId, r.left + x, r.top + y);

            paintWaitBar(i);

            r = rectPlayerInfo[0];
            switch (iState) {
                case GAMEST_SHOW0:
                case GAMEST_SHOW3:
                case GAMEST_SHOW4:
                case GAMEST_SHOW5:
                    String str;
                    // On the streets, a visible action replaces the name, using font image 1. The
                    // font is set back to 0 afterwards.
                    if(p.isVisibleActions()) {
                        str = PlayerInfo.actions[p.action];
                        fm.setFontImage(1);
                    } else {
                        str = p.name;
                    }
                    drawString(str, r.left + x, r.top + y, r.right, r.bottom);
                    fm.setFontImage(0);

                    r = rectPlayerInfo[1];
                    drawString(p.sMoney, r.left + x, r.top + y, r.right, r.bottom);
                    break;
                case GAMEST_SHOWALL:
                case GAMEST_OTHERFOLD:
                    drawString(p.name, r.left + x, r.top + y, r.right, r.bottom);

                    r = rectPlayerInfo[1];
                    if (p.win_money != 0) {
                        drawString(p.sMoney, r.left + x, r.top + y, r.right, r.bottom);
                    } else {
                        drawString(p.sMoney, r.left + x, r.top + y, r.right, r.bottom);
                    }
                    break;
                default:
                    drawString(p.name, r.left + x, r.top + y, r.right, r.bottom);

                    r = rectPlayerInfo[1];
                    drawString(p.sMoney, r.left + x, r.top + y, r.right, r.bottom);
                    break;
            }

            paintRuka(i);
            paintPlayerFrame(i);
            paintFishka(i);
        }
    }

    private void paintRuka(int i) {
        PlayerInfo p = players[i];
        // Cards are hidden for SKIP_CURRENT_GAME, and for FOLD on every seat except our own.
        if (iState != GAMEST_WAIT && iState != GAMEST_INI && (p.action != PlayerInfo.FOLD || i == iPlace) && p.action != PlayerInfo.SKIP_CURRENT_GAME) {
            // Position comes from p.place, which updatePing sets equal to the seat index.
            int x = avatarXY[p.place * 2] + xTable;
            int y = avatarXY[p.place * 2 + 1];

            drawCardSmall(p.ruka[0], xRuka + x, yRuka + y, true);
            drawCardSmall(p.ruka[1], xRuka2 + x, yRuka + y, true);
        }
    }

    /**
     * Drawn only for the seat on turn while betting runs. The tick count rises at most once per
     * frame, after more than a second has passed, and the width is delta × ticks / 1000.
     */
    private void paintWaitBar(int pi) {
        if (pi == iTurnPlace && !isNoGame()) {
            int x = avatarXY[players[pi].place * 2] + xTable;
            int y = avatarXY[players[pi].place * 2 + 1];

            if (System.currentTimeMillis() - lTimerTurn > 1000) {
                iTimerTurn++;
                wTurnBar = (delta * iTimerTurn) / 1000;
                lTimerTurn = System.currentTimeMillis();
            }

            drawWaitBar(xdWait + x, ydWait + y, wTurnBar);
        }
    }

    /**
     * While the scroll animation runs, its x becomes the table offset used by every other drawing
     * step.
     */
    private void paintTable() {
        if (aTable.next()) {
            xTable = aTable.getX();
        }
        drawTable();
    }

    /**
     * Hidden during our turn, when the console shows the command buttons. The visible window's
     * lines are spaced by the tallest font height, and any drawing error is only logged.
     */
    private void paintChat() {
        try {
            if (!isMyTurn()) {
                for (int i = 0; i < chatView.getViewDown() - chatView.getViewTop(); i++) {
                    drawString(chat.elementAt(chatView.getViewTop() + i), xConsole + oxConsoleChat, yConsole + oyConsoleChat + fm.getHeightMax() * i);
                }
            }
        } catch (Exception e) {
            U.outln("paint chat error");
        }
    }

    /**
     * States in which no betting turn runs.
     */
    private boolean isNoGame() {
        return (iState == GAMEST_WAIT || iState == GAMEST_OTHERFOLD
        || iState == GAMEST_SHOWALL || iState == GAMEST_INI);
    }

    /**
     * On the streets, the turn frame is drawn at the animated position of aTurnFrame. At the end
     * of a hand, winners get frame 3 and other occupied seats frame 2.
     */
    private void paintPlayerFrame(int i) {
        PlayerInfo p = players[i];
        int x = avatarXY[p.place * 2] + xTable;
        int y = avatarXY[p.place * 2 + 1];
        switch (iState) {
            case GAMEST_SHOW0:
            case GAMEST_SHOW3:
            case GAMEST_SHOW4:
            case GAMEST_SHOW5:
                drawFrame(2, x, y);
                if (i == iTurnPlace) {
                    aTurnFrame.next();
                    drawFrame(1, aTurnFrame.getX() + xTable, aTurnFrame.getY());
                }
                break;

            case GAMEST_SHOWALL:
            case GAMEST_OTHERFOLD:
                if (p.win_money != 0) {
                    drawFrame(3, x, y);
                } else if (!p.isEmpty()) {
                    drawFrame(2, x, y);
                }
                break;
        }
    }

    /**
     * When unseated, the panel shows the client's avatar. When seated, it shows our hole cards and
     * commands during a hand, and our avatar when its id is 0 or more.
     */
    final protected void paintPanel() {
        drawPanel();
        if (iPlace < 0) {
            drawPanelAvatar(client.getAvatarId());
        } else {
            final PlayerInfo p = players[iPlace];

            if (iState != GAMEST_WAIT && iState != GAMEST_INI) {
                drawPanelRuka(p.ruka[0], p.ruka[1]);
                paintCommands();
            }

            if (p.avatarId >= 0) {
                drawPanelAvatar(p.avatarId);
            }
        }
    }

    /**
     * True only between our turn arriving and our action, outside the end-of-hand states, and
     * while onePing is clear.
     */
    final boolean isMyTurn() {
        return (myTurn && !onePing && iState != GAMEST_OTHERFOLD && iState != GAMEST_SHOWALL);
    }

    /**
     * Touch areas of the three command rows. They use the same geometry that paintCommands draws
     * with.
     */
    Rect cmdRect[] = new Rect[3];

    /**
     * Builds three rows of button height, stacked from the console top with a 1 px gap. Each Rect
     * is handed to cvtRect with the width and height in its right and bottom fields.
     */
    private void iniTouchRect() {
        final int d = 1;
        int x = xConsole;
        int y = yConsole + d;
        final int h = getButtonSmallHeight();
        cmdRect[0] = cvtRect(new Rect(x, y, img[IM_BUTTONS_SMALL].getWidth(), h));
        y += d + h;
        cmdRect[1] = cvtRect(new Rect(x, y, img[IM_BUTTONS_SMALL].getWidth(), h));
        y += d + h;
        cmdRect[2] = cvtRect(new Rect(x, y, img[IM_BUTTONS_SMALL].getWidth(), h));
    }

    /**
     * Drawn only while isMyTurn holds. Outside raise mode, the highlighted row uses button style 0
     * and the others style 2. In raise mode, the rows show up and down arrows around the current
     * amount.
     */
    private void paintCommands() {
        if (isMyTurn()) {
            final int d = 1;
            int x = xConsole;
            int y = yConsole + d;
            if (!isRise) {
                // This uses the same comparison as pokerCmd. Equal bets show and fire CHECK;
                // otherwise CALL.
                if (srvHdr.iBet != iBet) {
                    drawButton(PlayerInfo.actions[PlayerInfo.CALL], iCmd == 0 ? 0 : 2, x, y);
                } else {
                    drawButton(PlayerInfo.actions[PlayerInfo.CHECK], iCmd == 0 ? 0 : 2, x, y);
                }
                y += getButtonSmallHeight() + d;
                drawButton(PlayerInfo.actions[PlayerInfo.RISE], 1 == iCmd ? 0 : 2, x, y);
                y += getButtonSmallHeight() + d;
                drawButton(PlayerInfo.actions[PlayerInfo.FOLD], 2 == iCmd ? 0 : 2, x, y);
            } else {
                drawStrelkiUD(iCmd == 0 ? ARROW_UP_GREEN : ARROW_UP_YELLOW, x, y);
                y += getButtonSmallHeight() + d;
                drawButton(String.valueOf(iBet), 1 == iCmd ? 0 : 2, x, y);
                y += getButtonSmallHeight() + d;
                drawStrelkiUD(iCmd == 2 ? ARROW_DOWN_GREEN : ARROW_DOWN_YELLOW, x, y);
            }
        }
    }

    /**
     * Whether the warning vibration near the end of the turn has already fired. myTurn clears it
     * when a new turn starts.
     */
    boolean fVibrate = false;

    /**
     * Checks elapsed time in our turn. Past the full turn time it alerts and leaves to the main
     * menu. For a turn time of 60, the timeout comes at 60000 ms, and with vibration enabled a
     * one-time warning fires after 50000 ms. After 3.5 s it also applies any pending clearing of
     * actions.
     */
    private final void waitTurn() {
        final long t = System.currentTimeMillis() - waitTime;
        if (isMyTurn()) {
            if (t > fTurnTimeFull * 1000) {
                alertTurnTimeOut();
                gm.setState(ST_MainMenu);
            } else {
                if (GU.fVibra && t > fTurnTimeFull * 1000 - 10000 && !fVibrate) {
                    vibra = (Vibrator) gm.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibra.vibrate(1000);
                    fVibrate = true;
                }
                if (fClearNoFold && iPlace == srvHdr.iTurnPlace && t > 3500) {
                    fClearNoFold = false;
                    PlayerInfo.clearActionsSaveFold(players);
                }
            }
        } else {
            waitTime = System.currentTimeMillis();
        }
    }

    /**
     * The three flop cards fly together from the position of seat 0 to board slots 0 to 2.
     */
    private void runAnim3cards() {
        acards5[0].start(getXPlayer(0), getYPlayer(0), getXCard(0), getYCard(), 10);
        acards5[1].start(getXPlayer(0), getYPlayer(0), getXCard(1), getYCard(), 10);
        acards5[2].start(getXPlayer(0), getYPlayer(0), getXCard(2), getYCard(), 10);
    }

    private void runAnim4cards() {
        acards5[3].start(getXPlayer(0), getYPlayer(0), getXCard(3), getYCard(), 10);
    }

    private void runAnim5cards() {
        acards5[4].start(getXPlayer(0), getYPlayer(0), getXCard(4), getYCard(), 10);
    }

    /**
     * While a card is flying, the earlier cards are drawn in place and the new one at its moving
     * position. Afterwards all dealt cards are drawn still. In GAMEST_SHOW3 only the first
     * animation is checked because all three start together. Other states draw no board.
     */
    private void paintCards5() {
        switch (iState) {
            case GAMEST_SHOW3:
                if (acards5[0].isRunning()) {
                    drawCardSmall(srvHdr.cards[0], acards5[0].getX() + xTable, acards5[0].getY(), false);
                    drawCardSmall(srvHdr.cards[1], acards5[1].getX() + xTable, acards5[1].getY(), false);
                    drawCardSmall(srvHdr.cards[2], acards5[2].getX() + xTable, acards5[2].getY(), false);
                    acards5[0].next();
                    acards5[1].next();
                    acards5[2].next();
                } else drawCardSmall(srvHdr.cards, 3);
                break;
            case GAMEST_SHOW4:
                if (acards5[3].isRunning()) {
                    drawCardSmall(srvHdr.cards, 3);
                    drawCardSmall(srvHdr.cards[3], acards5[3].getX() + xTable, acards5[3].getY(), false);
                    acards5[3].next();
                } else drawCardSmall(srvHdr.cards, 4);
                break;
            case GAMEST_SHOW5:
            case GAMEST_SHOWALL:
                if (acards5[4].isRunning()) {
                    drawCardSmall(srvHdr.cards, 4);
                    drawCardSmall(srvHdr.cards[4], acards5[4].getX() + xTable, acards5[4].getY(), false);
                    acards5[4].next();
                } else drawCardSmall(srvHdr.cards, 5);
                break;
        }
    }

    @Override
    public boolean keyReleased(int k) {
        if (isRise && (k == KeyEvent.KEYCODE_DPAD_UP || k == KeyEvent.KEYCODE_DPAD_DOWN)) {
            iCmd = 1;
        } else if (selectMoney.isActive()) {
            selectMoney.handleKeyReleased(k);
        }
        return true;
    }

    /**
     * Up and down move the highlight, clamped to 0 to 2; in raise mode they also step the amount.
     * Left and right scroll the table, with LEFT calling scrollRight. Center fires the highlighted
     * row, but in raise mode only row 1 (send) responds. Other keys go to keyCmd.
     */
    public final void cmdNav(int k) {
        switch (k) {
            case KeyEvent.KEYCODE_DPAD_UP:
                iCmd--;
                if (iCmd < 0) iCmd = 0;
                if (isRise) cmdFire(PlayerInfo.RISE_UP);
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                iCmd++;
                if (iCmd > 2) iCmd = 2;
                if (isRise) cmdFire(PlayerInfo.RISE_DOWN);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                scrollRight();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                scrollLeft();
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (!isRise) {
                    switch (iCmd) {
                        case 0:
                            if (srvHdr.iBet == iBet) cmdFire(PlayerInfo.CHECK);
                            else cmdFire(PlayerInfo.CALL);
                            break;
                        case 1:
                            cmdFire(PlayerInfo.RISE);
                            break;
                        case 2:
                            cmdFire(PlayerInfo.FOLD);
                            break;
                    }
                } else {
                    switch (iCmd) {
                        case 1:
                            cmdFire(PlayerInfo.RISE_SEND);
                            break;
                    }
                }
                break;
            default:
                keyCmd(k);
                break;
        }
    }

    /**
     * Raise step size. t becomes the smallest power of ten, starting at 100, that is above num,
     * and the step is t / 100 but at least half the table bet. For example, 250 gives t = 1000 and
     * a step of 10, and 5000 gives 100.
     */
    private long getDeltaRise(long num) {
        long t = 100;
        while ((num / t) > 0) t *= 10;
        if ((num - t) > 0) t /= 10;
        // Uses the current table's bet, so a current table must be set.
        return Math.max(t / 100, client.getCurrentTable().getiBet() / 2);
    }

    /**
     * Raise bounds: the start is twice the server bet, or the table bet when the server bet is 0,
     * capped at the maximum. The maximum is our stack plus our committed amount. For example, a
     * server bet of 20 gives a start of 40, a stack of 100 with 20 committed gives a maximum of
     * 120, and with a table bet of 10 each step adds 5. This reads players[iPlace], so we must be
     * seated.
     */
    public final void cmdFire(int c) {
        long startRise = srvHdr.iBet * 2;
        final long maxRise = players[iPlace].money + players[iPlace].getValue();
        if (startRise == 0) {
            startRise = iBetMin;
        }
        if (startRise > maxRise) startRise = maxRise;
        switch (c) {
            case PlayerInfo.CHECK:
                client.sendAction(PlayerInfo.CHECK, 0);
                myTurn = false;
                timer.cancel();
                break;
            case PlayerInfo.CALL:
                // A call records the server bet as our committed amount right away, so row 0
                // switches to CHECK until the next ping recomputes it.
                iBet = srvHdr.iBet;
                client.sendAction(PlayerInfo.CALL, 0);
                myTurn = false;
                timer.cancel();
                break;
            case PlayerInfo.RISE:
                // This only enters raise mode with the amount row selected. Nothing is sent until
                // RISE_SEND.
                isRise = true;
                iCmd = 1;
                iBet = startRise;
                break;
            case PlayerInfo.FOLD:
                client.sendAction(PlayerInfo.FOLD, 0);
                myTurn = false;
                timer.cancel();
                break;
            case PlayerInfo.RISE_UP:
                // Stepping past the maximum wraps back to the start.
                iBet += getDeltaRise(iBet);
                if (iBet > maxRise) iBet = startRise;
                break;
            case PlayerInfo.RISE_DOWN:
                iBet -= getDeltaRise(iBet);
                // Stepping below the start wraps to the maximum.
                if (iBet < startRise) iBet = maxRise;
                break;
            case PlayerInfo.RISE_SEND:
                // Only here is the edited amount sent, as a RISE with the value in iBet.
                client.sendAction(PlayerInfo.RISE, iBet);
                myTurn = false;
                timer.cancel();
                isRise = false;
                break;
        }
    }

    /**
     * When it is not our turn, up and down scroll the chat and left and right scroll the table.
     * Other keys go to keyCmd.
     */
    public final void keyNotMyTurn(int k) {
        switch (k) {
            case KeyEvent.KEYCODE_DPAD_UP:
                chatView.scrollUp();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                chatView.scrollDown();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                scrollRight();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                scrollLeft();
                break;
            default:
                keyCmd(k);
                break;
        }
    }

    /**
     * D-pad seat navigation over a fixed layout of eight seats. LEFT walks 7, 0, 1, 2 and 6, 5, 4,
     * 3, 2, stopping at seat 2, and RIGHT walks the reverse, stopping at seat 6. UP moves 0 to 4,
     * 1 or 2 to 3, and 6 or 7 to 5; DOWN moves 2 or 3 to 1, 4 to 0, and 5 or 6 to 7.
     */
    public final void keyPlayerNav(int k) {
        if (fQuickStart) return;
        switch (k) {
            case KeyEvent.KEYCODE_DPAD_UP:
                switch (iSelected) {
                    case 0:
                        iSelected = 4;
                        break;
                    case 1:
                    case 2:
                        iSelected = 3;
                        break;
                    case 6:
                    case 7:
                        iSelected = 5;
                        break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                switch (iSelected) {
                    case 2:
                    case 3:
                        iSelected = 1;
                        break;
                    case 4:
                        iSelected = 0;
                        break;
                    case 5:
                    case 6:
                        iSelected = 7;
                        break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (iSelected >= 2 && iSelected <= 6) iSelected = iSelected == 2 ? 2 : iSelected - 1;
                else
                    switch (iSelected) {
                        case 0:
                            iSelected = 1;
                            break;
                        case 1:
                            iSelected = 2;
                            break;
                        case 7:
                            iSelected = 0;
                            break;
                    }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (iSelected >= 2 && iSelected <= 6) iSelected = iSelected == 6 ? 6 : iSelected + 1;
                else
                    switch (iSelected) {
                        case 0:
                            iSelected = 7;
                            break;
                        case 1:
                            iSelected = 0;
                            break;
                        case 7:
                            iSelected = 6;
                            break;
                    }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Center requests the highlighted seat only when it is empty and the client is not
                // waiting. Otherwise it returns without rescrolling.
                if ((players[iSelected].isEmpty() && !client.isWait())) {
                    tryTakePlace(iSelected);
                    break;
                }
                return;
            default:
                keyCmd(k);
                break;
        }
        playerSelected(iSelected);
    }

    /**
     * Clamps the index, so a negative index becomes 7 and 8 or more becomes 0. It then scrolls so
     * the seat is visible: seat 2 to one end, seat 6 to the other, and the rest towards the
     * middle.
     */
    private void playerSelected(int i) {
        if (i < 0) i = 7;
        iSelected = i < 8 ? i : 0;
        switch (iSelected) {
            case 2:
                scrollRight(true);
                break;
            case 6:
                scrollLeft(true);
                break;
            default:
                scrollCenter();
                break;
        }
    }

    private void scrollLeft() {
        scrollLeft(false);
    }

    /**
     * Both checks use the xTable from before any new animation. With xTableMin of -320, an offset
     * of 0 or -320 moves to -160, and -200 moves to 0.
     */
    private void scrollCenter() {
        if (xTable < xTableMin / 2) scrollRight();
        if (xTable == 0) scrollLeft();
    }

    /**
     * Targets xTableMin. Without toEnd, a table at 0 stops halfway, at xTableMin / 2.
     */
    private void scrollLeft(boolean toEnd) {
        if (toEnd) aTable.start(xTable, yTable, xTableMin, yTable, 10);
        else if (xTable == 0) aTable.start(xTable, yTable, xTableMin / 2, yTable, 10);
        else aTable.start(xTable, yTable, xTableMin, yTable, 10);
    }

    private void scrollRight() {
        scrollRight(false);
    }

    /**
     * Targets 0. Without toEnd, a table at xTableMin stops halfway.
     */
    private void scrollRight(boolean toEnd) {
        if (toEnd) aTable.start(xTable, yTable, 0, yTable, 10);
        else if (xTable == xTableMin)
            aTable.start(xTable, yTable, xTableMin / 2, yTable, 10);
        else aTable.start(xTable, yTable, 0, yTable, 10);
    }

    /**
     * Rotates a seat index relative to our seat. With iPlace 3, seat 3 gives 7 and seat 4 gives 0;
     * with iPlace -1, each seat maps to itself.
     */
    private final int rotTable(int i) {
        return (i + 7 - iPlace) % 8;
    }

    /**
     * On status 200, stores the new money total from the third field. If the money dialog is not
     * already open, it rejoins the table, marks us unseated and opens the dialog.
     */
    public void updateMoneyInGame(final String[] params) {
        if (params[1].equals(T.HTTP_200)) {
            client.setClientMoney(Long.parseLong(params[2]));
            if (!selectMoney.isActive()) {
                client.sendJoin2Table(client.getCurrentTable().getsId());
                iPlace = -1;
                activateSelectMoney(false);
            }
        }
    }

    public void updatePlace(String[] params) {
        // Cleared whatever the reply, so another seat can be requested.
        fTryTakePlace = false;
        if (params[1].equals(T.HTTP_200)) {
            // The granted seat is the one that tryTakePlace asked for, because the reply does not
            // carry it.
            iPlace = iTryPlace;
            client.sendPing();
        } else {
            iPlace = -1;
            // Codes 505, 506 and 508 each show their alert. Any other failure just leaves us
            // unseated.
            if (params[1].equals("505")) alertNotClientPlace();
            else if (params[1].equals("506")) alertSmallMoney();
            else if (params[1].equals("508")) alertLargeMoney();
        }
    }

    /**
     * On status 200, the fields after the status are the 1-based seat, the table bet, the turn
     * time, the table id and the table name. A table record is created when none is current. The
     * two failure codes shown get alerts, and on failure fQuickStart stays set.
     */
    public void updateQuickStart(String[] params) {
        if (params[1].equals(T.HTTP_200)) {
            iPlace = Integer.parseInt(params[2]) - 1;
            iBetMin = Integer.parseInt(params[3]);
            fTurnTimeFull = Integer.parseInt(params[4]);
            delta = img[IM_GM_WAIT_TURN].getWidth() * 1000 / fTurnTimeFull;
            TableInfo t = client.getCurrentTable();
            if (t == null) t = new TableInfo();
            t.setTime(fTurnTimeFull);
            t.setiBet(iBetMin);
            t.setId(Integer.parseInt(params[5]));
            t.setName(params[6]);
            client.setCurrentTable(t);
            String[] hello = {T.SERVER, T.WELLCOME + ", " + T.VISELI + t.getName()};
            handleChat(hello, 0, 1);
            fQuickStart = false;
        } else if (params[1].equals("506")) {
            alertSmallMoney();
        } else if (params[1].equals("507")) {
            alertNotClientPlace();
        }
    }

    /**
     * The ping reply is read in sections with a running offset. First come the header of DATASIZE
     * fields, then four fields per player (name, 1-based place, money, avatar), three per action,
     * two per chat message, and finally bank info. For example, with 2 players the actions start
     * at DATASIZE + 8. All seats are emptied first, so players who left disappear. newState,
     * nextTurn and myTurn run in that order after parsing.
     */
    public void updatePing(String[] params) {
        if (params[1].equals(T.HTTP_200)) {
            PlayerInfo.setEmpty(players);

            // A pending clearing of actions is applied before this reply's actions are read, so
            // the new ones survive.
            if (fClearNoFold) {
                fClearNoFold = false;
                PlayerInfo.clearActionsSaveFold(players);
            }
            
            srvHdr.setValues(params);

            iActionId = srvHdr.iActionsNum;

            // Nobody is on turn in GAMEST_WAIT, whatever the header says.
            if (srvHdr.iState == GAMEST_WAIT) srvHdr.iTurnPlace = -1;

            int t2 = SrvDataHeader.DATASIZE;

            for (int i = 0; i < srvHdr.iPlayersNum; i++) {
                int place = Integer.parseInt(params[i * 4 + t2 + 1]) - 1;
                players[place].name = params[i * 4 + t2];
                players[place].place = place;
                players[place].setMoney(Integer.parseInt(params[i * 4 + t2 + 2]));
                players[place].avatarId = Integer.parseInt(params[i * 4 + t2 + 3]);
                // Outside GAMEST_SHOWALL and GAMEST_OTHERFOLD only our own hole cards are known,
                // and the others are set to -1. During those, the cards revealed by updateEndRound
                // are kept.
                if(srvHdr.iState != GAMEST_OTHERFOLD && srvHdr.iState != GAMEST_SHOWALL) {
                    if (place == iPlace) {
                        players[iPlace].ruka[0] = srvHdr.ruka[0];
                        players[iPlace].ruka[1] = srvHdr.ruka[1];
                    } else {
                        players[place].ruka[0] = -1;
                        players[place].ruka[1] = -1;
                    }
                }
            }

            t2 += srvHdr.iPlayersNum * 4;

            handleActions(params, t2);

            t2 += srvHdr.cntActions * 3;

            handleChat(params, t2, srvHdr.cntChatMsg);

            t2 += srvHdr.cntChatMsg * 2;

            srvHdr.handleBankInfo(params, t2);

            newState();

            nextTurn();

            myTurn();
        }
    }

    /**
     * Runs once when the turn first reaches our seat. It highlights row 0 and, with vibration
     * enabled, vibrates and re-arms the warning vibration that waitTurn uses.
     */
    private void myTurn() {
        if (iState != GAMEST_INI && iState != GAMEST_WAIT) {
            if (iPlace != -1 && srvHdr.iTurnPlace == iPlace && !myTurn) {
                myTurn = true;
                iCmd = 0;
                if (GU.fVibra) {
                    vibra = (Vibrator) gm.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibra.vibrate(1000);
                    fVibrate = false;
                }
            }
        }
    }

    /**
     * Each message is a sender and text pair starting at from. It is joined as "sender: text",
     * wrapped to the console width, and stored one entry per line. The view is resized and moved
     * to the last line only when lines were added. An exception stops the loop, keeps the lines
     * already added and logs.
     */
    private void handleChat(String[] params, int from, int cnt) {
        int old = chat.size();
        int t2 = from;
        try {
            for (int j = 0; j < cnt; j++) {
                String ts = params[j * 2 + t2] + ": " + params[j * 2 + t2 + 1];
                String[] s = fm.splitStringByWidth(ts, wConsole);
                chat.addElement(new ChatMsg(s[0], params[j * 2 + t2].length()));
                for (int ij = 1; ij < s.length; ij++) {
                    chat.addElement(new ChatMsg(s[ij], 0));
                }
            }

            if (old != chat.size()) {
                chatView.setAll(chat.size(), Data.chatSize, 0, true);
                chatView.selectLast();
            }

        } catch (Exception e) {
            U.out("handleChat");
        }
    }

    /**
     * Acts only when the turn seat changes. The frame moves from the old seat, or appears in place
     * when there was none. The dealer chip animates when both dealer seats are known and differ.
     * The table scrolls to the new seat except for seats 0 and 4, and a -1 turn selects seat 7
     * through playerSelected's clamp. The dealer seat is only updated inside this check.
     */
    private void nextTurn() {
        if (iTurnPlace != srvHdr.iTurnPlace) {
            U.out("next");
            if (iTurnPlace >= 0) {
                aTurnFrame.start(getXFrame(1, iTurnPlace), getYFrame(1, iTurnPlace),
                getXFrame(1, srvHdr.iTurnPlace),
                getYFrame(1, srvHdr.iTurnPlace), 10);
            } else if (srvHdr.iTurnPlace >= 0) {
                aTurnFrame.start(getXFrame(1, srvHdr.iTurnPlace),
                getYFrame(1, srvHdr.iTurnPlace),
                getXFrame(1, srvHdr.iTurnPlace),
                getYFrame(1, srvHdr.iTurnPlace), 10);
            }
            if (iDilerPlace != srvHdr.iDilerPlace && iDilerPlace != -1 && srvHdr.iDilerPlace != -1) {
                runAnimFishkaDiler();
            }
            iTurnPlace = srvHdr.iTurnPlace;
            if (iTurnPlace != 0 && iTurnPlace != 4) playerSelected(iTurnPlace);
            iDilerPlace = srvHdr.iDilerPlace;
            waitReset();
        }
    }

    /**
     * Restarts the turn bar from the server's elapsed turn time, at zero width.
     */
    private void waitReset() {
        iTimerTurn = srvHdr.iTurnTime;
        lTimerTurn = System.currentTimeMillis();
        wTurnBar = 0;
    }

    @Override
    public void handleParams(int op, final String[] params) {
        switch (op) {
            case OP_GET_SRVDATA:
                updatePing(params);
                break;
            case OP_END_ROUND:
                updateEndRound(params);
                break;
            case OP_QUICK_START:
                updateQuickStart(params);
                break;
            case OP_JOIN2TABLE:
                // The rejoin that updateMoneyInGame sends brings the table with its money bounds.
                if (params[1].equals(T.HTTP_200)) {
                    client.setCurrentTable(TableInfo.fromParams(params, 2));
                    activateSelectMoney(false);
                }
                break;
            case OP_TakePlace:
                updatePlace(params);
                break;
            case OP_TAKE_MORE_MONEY:
                updateMoneyInGame(params);
                break;
            case OP_EXIT:
                if (params[1].equals(T.HTTP_200)) {
                    // The alert shows when money is at or below ten times the table minimum.
                    // ST_MainMenu follows whatever the reply.
                    if (client.getClientMoney() <= client.getCurrentTable().getMinMoney() * 10) {
                        alertSmallMoney();
                    }
                }
                gm.setState(ST_MainMenu);
                break;
        }
    }

    /**
     * After a header of DATASIZE_ENDROUND fields, each player record has 12 fields: place, two
     * hole cards, win amount, combination number, five combination cards, money and bank number.
     * Card fields are mapped through Cards.cards. Winnings are zeroed for every seat first and
     * then added, so repeated records for one place accumulate. Any parse error is logged and the
     * rest of the reply is skipped.
     */
    public void updateEndRound(final String[] params) {
        try {
            if (params[1].equals(T.HTTP_200)) {
            	U.out("updateEndRound");
                srvHdr.setEndRound(params);

                iActionId = srvHdr.iActionsNum;
                srvHdr.clearBankInfo();

                final int plInfoSize = 12;
                int t = SrvDataHeader.DATASIZE_ENDROUND;

                U.out("b " + srvHdr.iPlayersNum + " ");
                int i;
                for (i = 0; i < players.length; i++) {
                    players[i].setWinMoney(0);
                }

                for (i = 0; i < srvHdr.iPlayersNum; i++) {
                    final int place = Integer.parseInt(params[i * plInfoSize + t]) - 1;
                    // In GAMEST_OTHERFOLD the hole cards are left as they were, but the card fields
                    // still occupy their slots in the record.
                    if(srvHdr.iState != GAMEST_OTHERFOLD) {
                        players[place].ruka[0] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 1])];
                        players[place].ruka[1] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 2])];
                    }

                    players[place].setWinMoney(Integer.parseInt(params[i * plInfoSize + t + 3])
                    + players[place].win_money);
                    players[place].combNum = Integer.parseInt(params[i * plInfoSize + t + 4]);
                    players[place].combination[0] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 5])];
                    players[place].combination[1] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 6])];
                    players[place].combination[2] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 7])];
                    players[place].combination[3] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 8])];
                    players[place].combination[4] = Cards.cards[Integer.parseInt(params[i * plInfoSize + t + 9])];
                    players[place].setMoney(Integer.parseInt(params[i * plInfoSize + t + 10]));
                    players[place].bankNumber = Integer.parseInt(params[i * plInfoSize + t + 11]);
                }

                t += srvHdr.iPlayersNum * plInfoSize;

                handleActions(params, t);

                // Our own stack and hole cards are then taken from the header, over the values in
                // the player records.
                if (iPlace != -1) {
                    players[iPlace].money = srvHdr.money;
                    players[iPlace].ruka[0] = srvHdr.ruka[0];
                    players[iPlace].ruka[1] = srvHdr.ruka[1];
                }

                t += srvHdr.cntActions * 3;
                handleChat(params, t, srvHdr.cntChatMsg);

                t += srvHdr.cntChatMsg * 2;
                srvHdr.handleBankInfo(params, t);

                newState();
            }
        } catch (final Exception e) {
            U.outError("updateEndRound error", e);
        }
    }

    /**
     * Each action is a triple of 1-based place, action code and amount, starting at offset t. The
     * caller then advances its offset by three fields per action.
     */
    private void handleActions(final String[] params, int t) {
        int t3;
        int place;
        for (int j = 0; j < srvHdr.cntActions; j++) {
            place = Integer.parseInt(params[j * 3 + t]) - 1;
            t3 = Integer.parseInt(params[j * 3 + t + 1]);
            players[place].action = t3;
            // FOLD keeps the previous value.
            if (t3 != PlayerInfo.FOLD) {
                players[place].setValue(Integer.parseInt(params[j * 3 + t + 2]));
            }
        }
        U.out("");
    }

    @Override
    public boolean touchFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (Math.abs(velocityX) > 500) {
            if (velocityX > .0f) {
                scrollRight();
            } else {
                scrollLeft();
            }
        }
        return true;
    }
}
