/*
 * Extends GUI with the table screen's layout and its card drawing. iniGamePaint copies positions
 * and sizes from Data, shifting the panel-relative ones by the panel's top. It must run before the
 * position and draw helpers, which read the arrays it sets. Seats are indexed by pi, with x at
 * avatarXY[2*pi] and y at avatarXY[2*pi+1]; dilerXY and xydFrame use the same pair layout. Cards
 * are ints from 0 to 51, split into suit c/13 and value c%13 to pick a cell in a sprite sheet.
 */
package com.zaltanex.game.poker;

import android.graphics.Rect;

public class GamePaint extends GUI {
	protected int xTable=0;
	protected int yTable=0;
	protected int xTest=0;
	protected int yTest=0;
	/**
	 * Defaults for these six offsets, which iniGamePaint replaces from Data; xFishkaBank and
	 * yFishkaBank are not replaced.
	 */
	private int ydFishkaTopDown=5;
	private int xdFishkaTopDown=27;
	private int ydFishkaLeftRight=35;
	private int xdFishkaLeftRight=5;
	private int ydAvatarCenter=34;
	private int xdAvatarCenter=16;
	private int xFishkaBank=118;
	private int yFishkaBank=137;
	/**
	 * For example, ydAvatarCenter 34 and avatarXY[5] 100 give seat 2 a centre y of 134.
	 */
	protected final int getYAvatarCenter(int pi){return ydAvatarCenter+avatarXY[pi*2+1];	}
	protected final int getXAvatarCenter(int pi){return xdAvatarCenter+avatarXY[pi*2];	}
	protected int[]avatarXY;
	protected Rect [] rectPlayerInfo;
	protected Rect rectAvatar;
	protected int xPanelRuka0,yPanelRuka0;
	protected int xPanelRuka1,yPanelRuka1;
	protected int xTableMin,yTableMin;
	protected int xRuka,yRuka;
	protected int xRuka2;
	protected int[] dilerXY;

	private int ihAvatarSmall;
	private int iwAvatarSmall;
	private int ihCardBig;
	private int iwCardBig;
	private int ihCardSmall;
	private int iwCardSmall;
	private int xPanelAvatar,yPanelAvatar;
	private int yTableCard;
	private int xTableCard;
	private int[]xydFrame;//coord for frame
	private Rect []ixRectFrames;//source for frame
	protected int xBank,yBank;
	protected int xdWait,ydWait;
	protected int xConsole,yConsole,oxConsoleChat,oyConsoleChat;
	int wConsole,hConsole;
		static final int GAMEST_SHOW4=2;
	static final int GAMEST_SHOW0=0;
	static final int GAMEST_SHOW3=1;
	static final int GAMEST_SHOW5=3;
	static final int GAMEST_SHOWALL=4;
	static final int GAMEST_OTHERFOLD=5;
	static final int GAMEST_INI=100;
	static final int GAMEST_WAIT=6;
	private int xPanel,yPanel;
	/**
	 * Vertical Fishka offset from the seat's avatar y. Seats 0, 1 and 7 sit above the avatar, seats
	 * 2 and 6 use a fixed offset, and seats 3 to 5 sit below the img[IM_GM_PLAYERS_BG] background.
	 * Any other seat gets the bare avatar y.
	 */
	protected int getYFishka(int pi) {
		int ret=0;
		switch (pi) {
		case 0:
		case 1:
		// The offset is subtracted, so the Fishka ends ydFishkaTopDown above the avatar. With a
		// gap of 5 and a height of 20, a seat at y 100 gets 75.
		case 7: ret-=ydFishkaTopDown+getHFishka(); break;
		
		case 2: 
		case 6: ret=ydFishkaLeftRight; break;
		case 3:			
		case 4:
		case 5: ret+=ydFishkaTopDown+img[IM_GM_PLAYERS_BG].getHeight(); break;
		default:
			break;
		}
		return ret+avatarXY[pi*2+1];
	}

	/**
	 * Seat 2 is placed right of the img[IM_GM_PLAYERS_BG] background and seat 6 left of the avatar
	 * by the Fishka width plus the gap. All other seats use xdFishkaTopDown.
	 */
	protected int getXFishka(int pi) {
		int ret=0;
		switch (pi) {
		case 0:
		case 1:
		case 3:
		case 4:
		case 5:
		case 7: ret=xdFishkaTopDown; break;
		case 2:ret+=xdFishkaLeftRight+img[IM_GM_PLAYERS_BG].getWidth(); break;
		// The offset is negative here, so the Fishka's right edge sits the gap's width to the left
		// of the avatar x.
		case 6:ret-=(xdFishkaLeftRight+getWFishka());break;
		default:
			break;
		}
		return ret+avatarXY[pi*2];
	}

	protected void iniGamePaint() {
		// Bottom-aligns panel img[IM_GM_PANEL] within table img[IM_GM_TABLE]. For example, heights
		// 320 and 80 give yPanel 240. Panel-relative Data values are shifted by this.
		xPanel=0;yPanel=img[IM_GM_TABLE].getHeight()-img[IM_GM_PANEL].getHeight();
		xPanelAvatar=Data.xPanelAvatar;
		yPanelAvatar=Data.yPanelAvatar+yPanel;
		iwCardBig = Data.iwCardBig; ihCardBig = Data.ihCardBig;
		xPanelRuka0=Data.xPanelRuka0;yPanelRuka0=Data.yPanelRuka0+yPanel;		
		// The second card starts half a card to the right, so with iwCardBig 60 it overlaps the
		// first card by 30.
		xPanelRuka1=xPanelRuka0+iwCardBig/2; yPanelRuka1=Data.yPanelRuka1+yPanel;
		iwAvatarSmall=Data.iwAvatarSmall;ihAvatarSmall=Data.ihAvatarSmall;
		iwCardSmall=Data.iwCardSmall; ihCardSmall=Data.ihCardSmall;
		xTableCard=Data.xTableCard;yTableCard=Data.yTableCard;
		xTable=Data.xTable;yTable=Data.yTable;
		xConsole=Data.xConsole;yConsole=Data.yConsole+yPanel;
		wConsole=Data.wConsole;hConsole=Data.hConsole;
		
		xTest=0;yTest=0;
		ydFishkaTopDown=Data.ydFishkaTopDown;
		xdFishkaTopDown=Data.xdFishkaTopDown;
		ydFishkaLeftRight=Data.ydFishkaLeftRight;
		xdFishkaLeftRight=Data.xdFishkaLeftRight;
		// The avatar centre offsets are Data's fixed ones, not scaled by coef.
		ydAvatarCenter=Data.ydAvatarCenter;xdAvatarCenter=Data.xdAvatarCenter;
		// These arrays are Data's own objects rather than copies, so a change made through either
		// side is seen by both.
		avatarXY=Data.avatarXY;
		xydFrame=Data.xydFrame;
		ixRectFrames=Data.ixRectFrames;
		dilerXY=Data.dilerXY;
		// rectConsole is static, so the last instance to run iniGamePaint sets it for every caller
		// of getConsoleRect. It is null before that.
		rectConsole=new Rect(xConsole,yConsole,xConsole+wConsole,yConsole+hConsole);
	}
	private static Rect rectConsole;
	public static final Rect getConsoleRect(){
		return rectConsole;
	}
	protected final int getXDiler(int pi){
		return dilerXY[pi*2];
	}
	protected final int getYDiler(int pi){
		return dilerXY[pi*2+1];
	}
	protected final int getXPlayer(int i){
		return avatarXY[i*2];
	}
	protected final int getYPlayer(int i){
		return avatarXY[i*2+1];
	}
	/**
	 * A frame's position is the seat position plus that frame's own offset pair in xydFrame.
	 */
	protected final int getXFrame(int ix,int pi){
		return avatarXY[pi*2]+xydFrame[ix*2];
	}
	protected final int getYFrame(int ix,int pi){
		return avatarXY[pi*2+1]+xydFrame[ix*2+1];
	}
	/**
	 * pos holds x,y pairs, so its length must be even.
	 */
	public final void drawBgAvatar(int []pos){
		for(int i=0;i<pos.length;i+=2){
			drawBitmap(img[IM_GM_PLAYERS_BG], pos[i], pos[i+1]);
		}
	}
	protected final void drawPanelRuka(int c1,int c2){
		drawCardBig(c1,xPanelRuka0,yPanelRuka0);
		drawCardBig(c2,xPanelRuka1,yPanelRuka1);
		
	}
	protected final void drawPanelAvatar(int i){
		drawAvatarBig(i,xPanelAvatar,yPanelAvatar);
	}
	protected final void drawPanel(){
		drawBitmap(img[IM_GM_PANEL], xPanel, yPanel);
	}
	protected final void drawCardSmall(int c,int x, int y,boolean rubashka){
		// Outside 0 to 51, the card back is drawn only when rubashka is true; otherwise nothing is
		// drawn, so -1 leaves an empty spot. For c 27, the face drawn is suit 2, value 1.
		if(c>=0&&c<=51)
			drawCardSmall(c/13, c%13, x, y);
		else
			if(rubashka)
				drawMeloch(DM_MELOCH_BACK_CARD, x, y);
		
	}
	protected final void drawCardSmall(int[]c,int cnt){
		// Cards run left to right from xTable plus xTableCard, one small-card width apart. cnt
		// must not exceed c.length, and out-of-range entries stay blank.
		int x=xTableCard+xTable;
		for(int i=0;i<cnt;i++){
			drawCardSmall(c[i],x,yTableCard,false);
			x+=iwCardSmall;
		}
	}
	protected final int getXtableCard(){
		return xTableCard;
	}
	protected final int getWtableCards(){
		return 5*iwCardSmall;
	}
	/**
	 * The result is relative to xTableCard only, whereas drawCardSmall(int[],int) also adds
	 * xTable.
	 */
	protected final int getXCard(int num){
		return xTableCard+iwCardSmall*num;
	}
	protected final int getYCard(){
		return yTableCard;
	}
	protected final int getHCard(){
		return ihCardSmall;
	}
	/**
	 * Sheet img[IM_CARDS_SMALL] is a grid with values as columns and suits as rows, so the source
	 * starts at (val*w, suit*h).
	 */
	protected final void drawCardSmall(int suit,int val,int x, int y){
		if(val>=0&&suit>=0){
			int ix=val*iwCardSmall;int iy=suit*ihCardSmall;
			drawBitmap(img[IM_CARDS_SMALL],x,y,ix,iy,iwCardSmall,ihCardSmall);
		}
		
	}
	protected final void drawCardBig(int suit,int val,int x, int y){
		if(val>=0&&suit>=0){
			int ix=val*iwCardBig;int iy=suit*ihCardBig;
			drawBitmap(img[IM_CARDS_BIG],x,y,ix,iy,iwCardBig,ihCardBig);
		}
	}
	protected final void drawCardBig(int c,int x, int y){
		// Only -1 is filtered here; other negative values rely on the inner check. For example, -5
		// gives suit 0 and value -5, so nothing is drawn.
		if(c!=-1)
			drawCardBig(c/13, c%13, x, y);
	}
	
	protected final void drawTable(){
		drawBitmap(img[IM_GM_TABLE], xTable, yTable);
	}	
	protected final void drawAvatarSmall(int i,int x,int y){
		drawBitmap(img[IM_AVATAR_SMALL], x, y, i*iwAvatarSmall, 0, iwAvatarSmall, ihAvatarSmall);
	}
	/**
	 * w is the number of pixels cut from the right. For a 100-pixel bar, w 30 draws the left 70.
	 */
	protected final void drawWaitBar(int x,int y,int w){
		int fh=img[IM_GM_WAIT_TURN].getHeight();
		int fw=img[IM_GM_WAIT_TURN].getWidth();
		drawBitmap(img[IM_GM_WAIT_TURN], x, y, 0, 0, fw-w, fh);
	}
	/**
	 * x and y are the seat position. The frame's offset is added here, and ixRectFrames[i] selects
	 * its source area in img[IM_GM_FRAMES].
	 */
	protected final void drawFrame(int i,int x,int y) {
		Rect r=ixRectFrames[i];
		drawBitmap(img[IM_GM_FRAMES], x+xydFrame[i*2], y+xydFrame[i*2+1], r);
		
	}
	/**
	 * The text is laid out using the bank image's width and height as its box.
	 */
	protected final void drawBank(String v,int x,int y){
		drawBitmap(img[IM_GM_BANK], x, y);
		drawString(v, x, y, img[IM_GM_BANK].getWidth(),img[IM_GM_BANK].getHeight());
	}	
}
