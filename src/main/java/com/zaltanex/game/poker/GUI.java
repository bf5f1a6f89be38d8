/*
 * Draws the poker client's screens onto the canvas inherited from DrawManager: menus, a two-field
 * form, a modal alert with stacked buttons, chips, avatars, arrows and a sand-glass wait overlay.
 * iniGUI must run once, after the images and font are loaded, because it copies layout numbers
 * from Data into static fields and measures the command areas, menu frame and sprite position from
 * the bitmaps; later draw and hit-test methods read those fields. Alerts live in one shared Alert:
 * runAlert or an alert method fills it with text, an id and button labels, and drawAlert paints it
 * while it is active. getAlertRect and getMenuItemRect repeat the row arithmetic of drawAlert and
 * drawMenu, so a layout change must be made in both places.
 */
package com.zaltanex.game.poker;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class GUI extends DrawManager {

    public GUI() {
    }

    /**
     * Width of one avatar in the IM_AVATAR_BIG strip, copied from Data by iniGUI. drawAvatarBig
     * steps through the strip by this amount.
     */
    private static int wAvatarBig;

    /**
     * Colours are 24-bit RGB values with the alpha byte left at zero; GREEN and BLUE are written
     * without their leading zero bytes.
     */
    static public final int WHITE = 0xFFFFFF;
    static public final int RED = 0xFF0000;
    static public final int GREEN = 0xFF00;
    static public final int BLUE = 0xFF;
    static public final int PINK = 0xFF00FF;
    static public final int BLACK = 0;
    static public final int YELLOW = 0xFFFF00;

    /**
     * Must run after img and fm are loaded, because frame, command and sprite positions are
     * measured from img[IM_MENU_BG], img[IM_BUTTONS_FRAME], img[IM_WAITANIM] and the font height.
     */
    public static void iniGUI() {
        // These values come from Data, so Data must hold them before this copy. Until iniGUI runs,
        // these fields stay zero.
        wAvatarBig = Data.wAvatarBig;
        meloch = Data.meloch;
        delta2L2B = Data.delta2L2B;
        defMenuYframe = Data.defMenuYframe;
        frm1xFrame = Data.frm1xFrame;
        frm1yFrame = Data.frm1yFrame;
        frm1xLabel = Data.frm1xLabel;
        frm1yLabel1 = Data.frm1yLabel1;
        frm1yLabel2 = Data.frm1yLabel2;
        frm1xText = Data.frm1xText;
        frm1yText1 = Data.frm1yText1;
        frm1yText2 = Data.frm1yText2;
        frm1xmargin = Data.frm1xmargin;
        frm1dxActive = Data.frm1dxActive;
        frm1dyActive = Data.frm1dyActive;

        wCmd = Data.wCmd;

        // Centres the button frame horizontally on the menu background. A 480-pixel background and
        // a 400-pixel frame give menuXframe 40, and menuX then adds Data.menuXofs to place the
        // buttons inside the frame.
        menuXframe = (img[IM_MENU_BG].getWidth() - img[IM_BUTTONS_FRAME].getWidth()) / 2;
        menuY = Data.menuY;
        menuX = menuXframe + Data.menuXofs;
        menuYdelta = Data.menuYdelta;
        menuYframe = Data.menuYframe;
        // Two command hit areas on the bottom edge, each wCmd wide and two font heights tall, one
        // at each corner. With a 480x800 background, font height 20 and wCmd 100 they are
        // (0,760,100,800) and (380,760,480,800).
        rectCmd = new Rect[]{
                new Rect(0,                                     img[IM_MENU_BG].getHeight()-fm.getHeightMax()*2,wCmd,
                        img[IM_MENU_BG].getHeight()), // cmd left
                new Rect(img[IM_MENU_BG].getWidth()-wCmd,  img[IM_MENU_BG].getHeight()-fm.getHeightMax()*2,
                        img[IM_MENU_BG].getWidth(),img[IM_MENU_BG].getHeight()), // cmd right

        };
        // sand glass animation: 12 frames in one row
        sprite = new SpriteLight(img[IM_WAITANIM],img[IM_WAITANIM].getWidth()/12,img[IM_WAITANIM].getHeight());
        // Centres a single frame rather than the whole strip, which is why the bitmap width is
        // divided by 12 again here.
        sprite.setPosition(
             U.calcCenter(img[IM_MENU_BG].getWidth(),sprite.getBitmap().getWidth() /12),
             U.calcCenter(img[IM_MENU_BG].getHeight(),sprite.getBitmap().getHeight())
        );
    }

    /**
     * Shared wait animation. It is created only in iniGUI, so it must not be drawn before iniGUI
     * has run.
     */
    protected static SpriteLight sprite;

    /**
     * Horizontal offset that draw2Labels2ButtonsForm adds to the frame's x when it places its two
     * buttons.
     */
    protected static int delta2L2B; //delta²of2LabelAnd2Buttons
    /**
     * Top of the frame in draw2Labels2ButtonsForm.
     */
    protected static int defMenuYframe;

    /**
     * Positions for drawForm1: the frame origin, the label x and both label y values, the field x
     * and both field y values, the text margin inside a field, and the offset of the active marker
     * up and to the left of the chosen field.
     */
    private static int frm1xFrame;
    private static int frm1yFrame;
    private static int frm1xLabel;
    private static int frm1yLabel1;
    private static int frm1yLabel2;
    private static int frm1xText;
    private static int frm1yText1;
    private static int frm1yText2;
    private static int frm1xmargin;
    private static int frm1dxActive;
    private static int frm1dyActive;
    /**
     * Width of each bottom command area, shared by rectCmd and drawCommandCenter so that touches
     * and labels line up.
     */
    private static int wCmd;

    /**
     * Menu layout. menuXframe is the frame's left edge and menuX the left edge of buttons in menus
     * and alerts. The first menu row is at menuY plus menuYdelta, menuYdelta is the gap between
     * rows, and menuYframe is the frame's top.
     */
    public static int menuXframe;
    public static int menuY, menuX, menuYdelta, menuYframe;

    /**
     * Index 0 is the left command area and index 1 the right one.
     */
    private static Rect[] rectCmd;

    /**
     * Source rectangles inside IM_GM_MELOCH, indexed by the DM_MELOCH_ constants.
     */
    private static Rect[] meloch;


    /**
     * Indexes into meloch for drawMeloch. They run from 0 to 13 with no gaps, so meloch needs 14
     * entries for every constant to be drawable.
     */
    static final int 
                    // meloch
                    DM_MELOCH_BACK_CARD = 0, // бордовая рубашка
                    DM_MELOCH_GREEN = 1, DM_MELOCH_F1_DARKBLUE = 2, DM_MELOCH_F2_RED = 3,
                    DM_MELOCH_DILER = 4, // dealer
                    DM_MELOCH_SMALL_ARROW = 5, DM_MELOCH_A_LEFT = 6,
                    DM_MELOCH_A_RIGHT = 7, DM_MELOCH_F3_VIOLET = 8, DM_MELOCH_F4_ORANGE = 9,
                    DM_MELOCH_F5_GREEN = 10, DM_MELOCH_F6_BLUE = 11, DM_MELOCH_F7_BLACK = 12,
                    DM_MELOCH_F8_WHITE = 13;

    /**
     * Operation codes. Each value from 1 to 19 is used once, so a new code can take 20 without
     * clashing.
     */
    static final int OP_LOGIN = 1,
            OP_CREATE_ACC = 2,
            OP_GET_SRVDATA = 3,
            OP_END_ROUND = 4,
            OP_SEND_ACT = 5,
            OP_QUICK_START = 6,
            OP_EXIT = 7,
            OP_GETTABLES = 8,
            OP_JOIN2TABLE = 9,
            OP_TakePlace = 10,
            OP_CHAT = 11,
            OP_OUT = 12,
            OP_SELECT_AVATAR_ID = 13,
            OP_NEW_VERSION = 14,

            OP_INVITE = 15,
            OP_ServerMessage =16,
            OP_TAKE_MORE_MONEY = 17,
            OP_RATING = 18,
            OP_GETBALANS = 19;


    /**
     * Alert ids that the alert methods store in the shared Alert and that runAlert switches on.
     * AI_COSTUM (-1) marks the fallback alert from runAlert's default case.
     */
    public static final int  AI_EXIT_MainMenu=0
            ,AI_INCORRECT_PSW=1
            ,AI_USER_EXIST=2
            ,AI_SERVER_ERROR=3
            ,AI_NOT_CLIENT_PLACE=4
            ,AI_INCORRECT_NICK=5
            ,AI_SMALL_MONEY=6
            ,AI_LARGE_MONEY=7
            ,AI_NewVersion =8
            ,AI_NO_SMS = 9
            ,AI_Yes_SMS = 10
            ,AI_TurnTimeOut = 11
            ,AI_NO_FREE_PLACE = 12
    , AI_SERVER_MSG =13
    , AI_FirstTime =14
            ;public static final int AI_COSTUM = -1;

    protected static void getEdit(final String mmsg, final View.OnClickListener onclick, final View vv) {}

    /**
     * Wraps a message into lines that fit the alert frame less 18 pixels. A 400-pixel frame gives
     * lines up to 382 pixels wide, and drawAlert draws each line in its own row.
     */
    public static final String[] getAlertMsg(String msg) {
        return fm.splitStringByWidth(msg, img[IM_BUTTONS_FRAME].getWidth() - 18);/*- width, margin*/
    }

    /**
     * Paints nothing while no alert is active, so it can be called on every redraw.
     */
    public static final void drawAlert() {
        if (alert.isActive()) {
            drawAlert(alert.getMsg()
                    , alert.getLabels()
                    , alert.getButtonCount()
                    , alert.getIndex()
            );
        }
    }

    /**
     * True while either the client or the app reports a pending wait. drawWait uses this to decide
     * whether to cover the screen.
     */
    public static final boolean isWait() {return client.isWait() || app.isSmsWait();}

    /**
     * Each call draws the current frame and then advances to the next one, so the sand glass only
     * moves as often as this method is called.
     */
    public static void drawWait() {
        if (isWait()) {
		drawBitmap(img[IM_WAITANIM_BG], 0, 0);
            sprite.paint(g,p);
         sprite.nextFrame();
        }
    }

    /**
     * Repeats drawAlert's layout so that a button index maps to its screen area. Text lines and
     * buttons form one block of rows, each one big-button height plus 1 tall and centred in the
     * frame, and the buttons follow the text rows. With 2 text lines, 1 button and 60-pixel
     * buttons, deltah is 61, r is 3, and button 0 starts 122 pixels below the top of the centred
     * block. The result matches only while alert holds the message being drawn.
     */
    public static Rect getAlertRect(int index) {
        int y = calcYCenter(img[IM_WAITANIM_BG].getHeight(), img[IM_BUTTONS_FRAME].getHeight()); // Y frame

        int deltah = getButtonBigHeight() + 1;
        int r = alert.getMsg().length + alert.getButtonCount();

        int yy = y + calcYCenter(img[IM_BUTTONS_FRAME].getHeight(), r * deltah) // calc Y msg
                + deltah * index // calc Y button
                + alert.getMsg().length * deltah; // offset msg
        return cvtRect(new Rect(menuX, yy, img[IM_BUTTONS_BIG].getWidth(), deltah));
    }

    /**
     * Draws the dimmed background and the centred frame, then each text line, then each non-null
     * label as a button at menuX. cntlabels is used only to size the block for centring. The loop
     * walks labels.length and skips null labels without moving y, so cntlabels should equal the
     * number of non-null labels for the block to stay centred. Nothing is drawn if msg or labels
     * is null.
     */
    public static void drawAlert(String[] msg, String[] labels, int cntlabels, int index) {
        if (msg != null && labels != null) {
            final int widthFrame = img[IM_BUTTONS_FRAME].getWidth(); //width of alertFrame
            final int heightFrame = img[IM_BUTTONS_FRAME].getHeight(); // height of alertFrame

            int xx = calcXCenter(img[IM_WAITANIM_BG].getWidth(), widthFrame);
            int y = calcYCenter(img[IM_WAITANIM_BG].getHeight(), heightFrame);

            int deltah = getButtonBigHeight() + 1;
            int r = msg.length + cntlabels;

            drawBitmap(img[IM_WAITANIM_BG], 0, 0);
            drawBitmap(img[IM_BUTTONS_FRAME], xx, y);
            y += calcYCenter(heightFrame, r * deltah);

            for (int i = 0; i < msg.length; i++) {
                drawString(msg[i], xx, y, widthFrame, deltah);
                y += deltah;
            }
            for (int i = 0; i < labels.length; i++) {
                if (labels[i] != null) {
                    // Row 0 of the button image marks the selected button and row 2 marks the
                    // others.
                    drawButtonBig(labels[i], i == index ? 0 : 2, 
                    			menuX, y);
                    y += deltah;
                }
            }

        }    
    }


    /**
     * Matches drawMenu's placement: row i starts at menuY + menuYdelta + i*(h + menuYdelta). With
     * menuY 100, menuYdelta 10 and h 60, index 2 starts at 250. The last two values passed are the
     * button width and height.
     */
    public static final Rect getMenuItemRect(int menuIndex){
        int normalMenuY = menuY + menuYdelta;
        int h = getButtonBigHeight();
        return  new Rect (menuX, normalMenuY + (h+menuYdelta)*menuIndex, img[IM_BUTTONS_BIG].getWidth(), h);
    }

    /**
     * Draws items ind through len-1 in consecutive rows from the first row, so mm[ind] takes row
     * 0. A row index from getMenuItemRect therefore maps to mm[ind + row], while menuIndex is
     * compared against the array index. Any exception while drawing, such as len running past the
     * array, is caught and simply ends the drawing.
     */
    public static void drawMenu(String[] mm, int ind, int len, int menuIndex){
            int t = GUI.getButtonBigHeight();
        try {
            drawBitmap(img[IM_MENU_BG], 0, 0);
            drawBitmap(img[IM_BUTTONS_FRAME], menuXframe, menuYframe);
            int normalMenuY = menuY + menuYdelta;
            for (int i = ind; i < len; i++) {
                drawButtonBig(mm[i]
                        , i == menuIndex ? 0 : 2
                        , menuX, normalMenuY);
                normalMenuY += menuYdelta + t;
            }
        } catch (Exception ia) {}

    }

    /**
     * Areas of the two drawForm1 text fields, at the same x and y values the form draws them with.
     * The last two values are the button width and height.
     */
    static final Rect getB1Big(){return new Rect(frm1xText,frm1yText1,img[IM_BUTTONS_BIG].getWidth(),getButtonBigHeight());}
    static final Rect getB2Big(){return new Rect(frm1xText,frm1yText2,img[IM_BUTTONS_BIG].getWidth(),getButtonBigHeight());}

    /**
     * Any index other than 0 puts the active marker beside the second field. cmd[0] and cmd[1]
     * become the left and right command labels at the bottom.
     */
    public void drawForm1(String[] labels, String[] txt, String[] cmd, int index) {
        drawBitmap(img[IM_MENU_BG], 0, 0);
        drawBitmap(img[IM_LOGIN_FRAME], frm1xFrame, frm1yFrame);

        drawString(labels[0], frm1xLabel, frm1yLabel1);
        // Row 3 of the button image serves as the field background, and the text is indented by
        // frm1xmargin instead of centred.
        drawButtonBigLeft(txt[0], 3, frm1xText, frm1yText1, frm1xmargin);
        drawString(labels[1], frm1xLabel, frm1yLabel2);
        drawButtonBigLeft(txt[1], 3, frm1xText, frm1yText2, frm1xmargin);

        if (index == 0) drawActive(frm1xText - frm1dxActive, frm1yText1 - frm1dyActive);
        else drawActive(frm1xText - frm1dxActive, frm1yText2 - frm1dyActive);
        drawCommandCenter(cmd[0],cmd[1]);
    }

    protected static final int getCommandWidth() {return wCmd;}

    public static final void drawButtonBigLeft(final String s, final int activity
                                                , final int x, final int y, final int margin) {
        int t = getButtonBigHeight();
        drawBitmap(img[IM_BUTTONS_BIG], x, y, 0, activity * t,
                   img[IM_BUTTONS_BIG].getWidth(), t);
        drawStringHCenter(s, x + margin, y, t);
    }

    public static final void drawActive(int x, int y) {
        drawBitmap(img[IM_ACTIVE], x, y);
    }


    /**
     * melochIndex selects the source rectangle, and xc and yc are passed straight to drawBitmap as
     * the drawing position.
     */
    public static final void drawMeloch(int melochIndex, int xc, int yc) {
        drawBitmap(img[IM_GM_MELOCH], xc, yc, meloch[melochIndex]);
    }


    /**
     * Chip size is read as the right and bottom of entry 2 (DM_MELOCH_F1_DARKBLUE). These equal
     * its width and height only when that rectangle starts at 0,0.
     */
    public static final int getWFishka(){return meloch[2].right;}
    public static final int getHFishka(){return meloch[2].bottom;}


    /**
     * Stacks four rows of equal height (text, button, text, button), centred vertically in a frame
     * at defMenuYframe that is centred horizontally. The buttons are shifted right by delta2L2B.
     * An index of 0 or 1 selects a button; any other value leaves both unselected.
     */
    public static void draw2Labels2ButtonsForm(String[] msg, String[] labels, int index) {
        int frameWidth = img[IM_BUTTONS_FRAME].getWidth();
        int frameHeight = img[IM_BUTTONS_FRAME].getHeight();

        int x = calcXCenter(frameWidth);
        int y = defMenuYframe;

        int deltah = getButtonBigHeight() + 1;
        drawBitmap(img[IM_BUTTONS_FRAME], x, y);
        y += calcYCenter(frameHeight, deltah * 4);
        drawString(msg[0], x, y, frameWidth, deltah);
        y += deltah;
        drawButtonBig(labels[0], index == 0 ? 0 : 2, delta2L2B + x, y);
        y += deltah;
        drawString(msg[1], x, y, frameWidth, deltah);
        y += deltah;
        drawButtonBig(labels[1], 1 == index ? 0 : 2, delta2L2B + x, y);
    }



    /**
     * img[IM_BUTTONS_BIG] stacks four button states of equal height; activity picks the row (0
     * selected, 2 normal, 3 text field). A 240-pixel image gives 60-pixel rows.
     */
    protected static final int getButtonBigHeight() {
        return img[IM_BUTTONS_BIG].getHeight() / 4;
    }

    /**
     * Uses the same four-row layout as the big buttons, applied to IM_BUTTONS_SMALL.
     */
    protected static final int getButtonSmallHeight() {
        return img[IM_BUTTONS_SMALL].getHeight() / 4;
    }


    /**
     * Draws a button.
     *
     * @param btnLabel - button Label
     * @param activity - row of the button image to draw
     * @param x        - x coord for left top pointed
     * @param y        - y coord for left top pointed
     */
    protected static final void drawButton(final String btnLabel, final int activity
            , final int x, final int y) {
        int t = getButtonSmallHeight();
        drawBitmap(img[IM_BUTTONS_SMALL], x, y, 0, activity * t,
                   img[IM_BUTTONS_SMALL].getWidth(), t);
        drawString(btnLabel, x, y, img[IM_BUTTONS_SMALL].getWidth(), t);
    }

    /**
     * Centres the label across the full button width and row height, unlike drawButtonBigLeft,
     * which indents it.
     */
    protected static final void drawButtonBig(String btnLabel, int activity, int x, int y) {
        int t = getButtonBigHeight();
        drawBitmap(img[IM_BUTTONS_BIG]
                , x, y, 0, activity * t, img[IM_BUTTONS_BIG].getWidth(), t);
        drawString(btnLabel, x, y, img[IM_BUTTONS_BIG].getWidth(), t);
    }

    public static void drawAvatarBig(int index, int x, int y) {
        // img[IM_AVATAR_BIG] is a horizontal strip of avatars, each wAvatarBig wide.
        drawBitmap(img[IM_AVATAR_BIG], x, y, index * wAvatarBig, 0, wAvatarBig,img[IM_AVATAR_BIG].getHeight());
    }

    /**
     * The arrow image holds four equal rows and index picks one. For a 100-pixel image, index 3
     * draws source rows 75 to 100.
     */
    public static void drawStrelkiUD(int index, int x, int y) {
        Bitmap im = img[IM_GM_STRELKI_UP_DOWN];
        drawBitmap(im, x, y, 0, (im.getHeight() * index) / 4, im.getWidth(), im.getHeight() / 4);
    }

    /**
     * Returns the shared rectangle itself, so a caller that changes it moves the hit area for
     * everyone.
     */
    public final Rect getLeftCmdRect() {return rectCmd[0];}

    public final Rect getRightCmdRect() {return rectCmd[1];}

    /**
     * Labels go in the wCmd-wide spans at the left and right bottom corners, one font height tall
     * and 2 pixels above the background's bottom edge.
     */
    public static void drawCommandCenter(String cmdLeft, String cmdRight) {
        drawString(cmdLeft
                ,0
                ,img[IM_MENU_BG].getHeight() - fm.getHeightMax()-2
                ,wCmd
                ,fm.getHeightMax()
        );
        drawString(cmdRight
                , img[IM_MENU_BG].getWidth() - wCmd
                , img[IM_MENU_BG].getHeight() - fm.getHeightMax()-2
                , wCmd
                , fm.getHeightMax()
        );
    }

    /**
     * Positions come from the canvas size rather than the background. The left label starts offset
     * pixels from the left edge, the right label ends offset pixels from the right edge, and both
     * sit Y pixels above the bottom.
     */
    public static void drawCommandOffset(String cmdLeft, String cmdRight, int offset, int Y) {
        drawString(cmdLeft, offset, g.getHeight() - Y);
        drawString(cmdRight, g.getWidth() - (offset + fm.stringWidth(cmdRight)), g.getHeight() - Y);
    }

    /**
     * One Alert shared by all screens. Each alert method overwrites its message, id and labels, so
     * a new alert replaces the current one.
     */
    protected static Alert alert = new Alert();

    /**
     * msg is used only for AI_SERVER_MSG. AI_FirstTime has no case here and falls to the default
     * "Unknown Error" alert with id AI_COSTUM.
     */
    public static void runAlert(final int index, final String msg) {
        switch (index) {
            case AI_EXIT_MainMenu:alertExitMainMenu();break;
            case AI_INCORRECT_PSW:alertPswFalse();break;
            case AI_USER_EXIST:alertUserExist();break;
            case AI_SERVER_ERROR:alertSrvError();break;
            case AI_NOT_CLIENT_PLACE:alertNotClientPlace();break;
            case AI_INCORRECT_NICK:alertIncorrectNick();break;
            case AI_SMALL_MONEY:alertSmallMoney();break;
            case AI_LARGE_MONEY:alertLargeMoney();break;
            case AI_NewVersion:alertNewVersion();break;
            case AI_NO_SMS:alertNoSms();break;
            case AI_Yes_SMS:alertYesSms();break;
            case AI_TurnTimeOut:alertTurnTimeOut();break;
            case AI_NO_FREE_PLACE:alertNoFreePlace();break;
            case AI_SERVER_MSG:alertServerMessage(msg);break;
            default:
                alert.set("Unknown Error", true, AI_COSTUM);
                alert.setButtonLabel(T.OK, null);
        }
    }

    public static final void alertPswFalse() {
        alert.set(T.alertWrongLoginPsw, true, AI_INCORRECT_PSW);
        alert.setButtonLabel(T.Next, null);
    }

    public static final void alertNoSms() {
        alert.set(T.alertSmsNo, true, AI_NO_SMS);
        alert.setButtonLabel(T.Next, null);
    }
    public static final void alertServerMessage(final String msg){
        alert.set(msg, true, AI_SERVER_MSG);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertFirstTime() {
        alert.set(T.alertFirstTime, true, AI_FirstTime);
        alert.setButtonLabel(T.btCreateAccount, T.btLogin);
    }

    public static final void alertYesSms() {
        alert.set(T.alertSmsOk, true, AI_Yes_SMS);
        alert.setButtonLabel(T.OK, null);
    }

    /**
     * Reuses the AI_INCORRECT_PSW id with different text, so code that reacts to that id treats
     * this alert like a wrong password.
     */
    public static final void alertWrongField() {
        alert.set(T.alertWrongPsw, true, AI_INCORRECT_PSW);
        alert.setButtonLabel(T.OK, null);
    }


    public static final void alertNoFreePlace() {
        alert.set(T.alertNoFreePlace, true, AI_NO_FREE_PLACE);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertUserExist() {
        alert.set(T.alertUserExist, true, AI_USER_EXIST);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertSrvError() {
        // Delay.pause(3000) runs before the alert is filled in, so the alert is set only after
        // that call returns.
        Delay.pause(3000);
        alert.set(T.alertSrvError, true, AI_SERVER_ERROR);
        alert.setButtonLabel(T.OK, null);

    }

    public static final void alertExitMainMenu() {
        // Passes false as the fourth argument to set, where alertNewVersion passes true and the
        // other alerts use the three-argument form.
        alert.set(T.alertExitAsk, true, AI_EXIT_MainMenu, false);
        alert.setButtonLabel(T.NET, T.DA);
    }

    public static final void alertNewVersion() {
        alert.set(T.alertNewVersion, true, AI_NewVersion, true);
        alert.setButtonLabel(T.DOWNLOAD, null);
    }

    public static final void alertTurnTimeOut() {
        alert.set(T.alertEndTurn, true, AI_TurnTimeOut);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertNotClientPlace() {
        alert.set(T.alertPlace, true, AI_NOT_CLIENT_PLACE);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertSmallMoney() {
        alert.set(T.alertNoMoney, true, AI_SMALL_MONEY);
        // One of the few alerts that sets two labels, DEPOSIT and Next, instead of a single label
        // with null.
        alert.setButtonLabel(T.DEPOSIT, T.Next);
    }

    public static final void alertLargeMoney() {
        alert.set(T.alertMachMoney, true, AI_LARGE_MONEY);
        alert.setButtonLabel(T.OK, null);
    }

    public static final void alertIncorrectNick() {
        alert.set(T.alertNick, true, AI_INCORRECT_NICK);
        alert.setButtonLabel(T.OK, null);
    }

    public static final boolean isAlert() {return alert.isActive();}

    /**
     * True only when an alert is active and the Alert also reports itself as common.
     */
    public static final boolean isCommonAlert() {return alert.isActive()&&alert.isCommon();}

    public static final Alert getAlert() {return alert;}

    public static final Rect[] getMeloch() { return meloch; }

    /**
     * Each character is drawn at its own vertical offset, and x advances by the character's width
     * plus the font's spacing. cm.cnt must not exceed the message length, and font image 0 is left
     * selected afterwards for other text.
     */
    public static void drawString(ChatMsg cm, int x, int y) {
        if (cm !=null) {
            String s = cm.msg;
            // first cm.cnt chars use font image 1, the rest font image 0
            fm.setFontImage(1);
            for (int i = 0; i < cm.cnt; i++) {
                drawChar(s.charAt(i), x, y + fm.getDeltaHeight(s.charAt(i)));
                x += fm.getWidth(s.charAt(i)) + fm.getxChSpace();
            }
            fm.setFontImage(0);
            for (int i = cm.cnt; i < s.length(); i++) {
                drawChar(s.charAt(i), x, y + fm.getDeltaHeight(s.charAt(i)));
                x += fm.getWidth(s.charAt(i)) + fm.getxChSpace();
            }
        }
    }

    /**
     * Touch coordinates are cut to whole pixels before the test. Rect.contains includes the left
     * and top edges but not the right and bottom, so a touch at (99.7, 760.2) falls inside
     * (0,760,100,800) while one at x 100 does not.
     */
    public final static boolean isTouch(final Rect r, final MotionEvent me){
       return r.contains((int)me.getX(),(int)me.getY());
    }

}
