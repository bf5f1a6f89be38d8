/*
 * Holds screen-layout numbers as static fields, filled once by init from Android integer-array
 * resources. init first sets coef to 1.5 when the dpi string resource reads "hdpi" and to 1.0
 * otherwise. It then passes nearly every value through recalcIntArray or rectFromArray, which
 * multiply by coef and truncate to int. Each field is read from a fixed index of its resource
 * array, so those arrays must be at least as long as the highest index used. Until init runs, the
 * non-final fields hold zero or null, apart from delta2L2B and xBank.
 */
package com.zaltanex.game.poker;

import android.content.res.Resources;
import android.graphics.Rect;

public class Data {

	public static int[] avatarXY;
	
	public static int[] dilerXY;

	public static final int xTest = 0;
	public static final int yTest = 0;

	public static final int xPanel = 0;
	public static int xPanelAvatar, xPanelRuka0, xPanelRuka1;
	public static int yPanelAvatar, yPanelRuka0, yPanelRuka1;

	public static final int xdAvatarCenter = 16;
	public static final int ydAvatarCenter = 34;

	public static int wCmd;

	public static int defMenuYframe;
	
	public static int frm1xFrame;
	public static int frm1yFrame;
	public static int frm1xLabel;
	public static int frm1yLabel1;
	public static int frm1yLabel2;
	public static int frm1xText;
	public static int frm1yText1;
	public static int frm1yText2;
	public static int frm1xmargin;
	public static int frm1dxActive;
	public static int frm1dyActive;

	public static int menuY;
	public static int menuXofs;
	public static int menuYframe;
	public static int menuYdelta;

	public static int xConsole;
	public static int yConsole;
	public static int wConsole;
	public static int hConsole;
	public static int oxConsoleChat;
	public static int oyConsoleChat;
	
	public static int xTable;
	public static int yTable;

	public static int xTableCard;
	public static int yTableCard;

	public static int yBank;

	public static int xdFishkaTopDown;
	public static int ydFishkaTopDown;

	public static int xdFishkaLeftRight;
	public static int ydFishkaLeftRight;
	
	public static int xRuka, xRuka2, yRuka;
	public static final int ydWait = 4;
	public static final int xdWait = 6;

	public static final int FONT_NUM = 5;
	public static final int yDeltaStrings = 1;
	/**
	 * delta2L2B and xBank keep these literal values; init neither assigns nor scales them.
	 */
	public static int delta2L2B = 9;
	public static int xBank = 132;
	
	public static Rect[] rectPlayerInfo;
	public static Rect rectAvatar;
	public static int iwAvatarSmall, ihAvatarSmall;
	public static int iwCardSmall, ihCardSmall;
	public static int iwCardBig,   ihCardBig;

	public static int[] xydFrame;
	
	public static int chatSize;
	
	static int wAvatarBig;
	static Rect[] meloch;
	public static int[][] fontXCh;
	public static int[][] fontYCh;
	public static int[][] fontHch;
	public static Rect[] ixRectFrames;

	/**
	 * Five character groups, the same count as FONT_NUM and as the rows init builds for each of
	 * fontXCh, fontYCh and fontHch.
	 */
	public static final String[] fontCh = new String[]{
		"АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ","ABCDEFGHIJKLMNOPQRSTUVWXYZ","0123456789!:,\\/-?#._$*;()[]<>\"\'@&+=~%{}|","абвгдеёжзийклмнопрстуфхцчшщъыьэюя","abcdefghijklmnopqrstuvwxyz"};

	/**
	 * Must run before any code reads these fields; calling it again reloads everything from res
	 * and builds new arrays and Rects.
	 */
	public static void init(Resources res){
		String dpi = res.getString(R.string.dpi);
		// Set before any scaling helper runs, because recalcIntArray and rectFromArray read coef;
		// if this line moved later, the first call would multiply by 0.0 and every value would
		// become 0.
		coef = dpi.equals("hdpi")?1.5d:1.0d;
		
		// chatSize is read raw, without coef scaling.
		chatSize = res.getIntArray(R.array.gameOther)[0];
		
		// Each font table gets five scaled rows, from the resources suffixed _0 to _4.
		fontXCh = new int[][]{ 
				recalcIntArray(res.getIntArray(R.array.fontXCh_0)),
				recalcIntArray(res.getIntArray(R.array.fontXCh_1)),
				recalcIntArray(res.getIntArray(R.array.fontXCh_2)),
				recalcIntArray(res.getIntArray(R.array.fontXCh_3)),
				recalcIntArray(res.getIntArray(R.array.fontXCh_4)),
				};
		
		fontYCh = new int[][]{ 
				recalcIntArray(res.getIntArray(R.array.fontYCh_0)),
				recalcIntArray(res.getIntArray(R.array.fontYCh_1)),
				recalcIntArray(res.getIntArray(R.array.fontYCh_2)),
				recalcIntArray(res.getIntArray(R.array.fontYCh_3)),
				recalcIntArray(res.getIntArray(R.array.fontYCh_4)),
				};
		
		fontHch = new int[][]{ 
				recalcIntArray(res.getIntArray(R.array.fontHCh_0)),
				recalcIntArray(res.getIntArray(R.array.fontHCh_1)),
				recalcIntArray(res.getIntArray(R.array.fontHCh_2)),
				recalcIntArray(res.getIntArray(R.array.fontHCh_3)),
				recalcIntArray(res.getIntArray(R.array.fontHCh_4)),
				};
		
		// Single values are scaled inline from element 0: with a resource value of 21 and coef
		// 1.5, 31.5 truncates to 31.
		wAvatarBig      = (int)(res.getIntArray(R.array.wAvatarBig)[0]*coef);
		// Fourteen Rects, one per resource from meloch_rect0 to meloch_rect13, each scaled by
		// rectFromArray.
		meloch = new Rect[]{
				rectFromArray(res.getIntArray(R.array.meloch_rect0)),
				rectFromArray(res.getIntArray(R.array.meloch_rect1)),
				rectFromArray(res.getIntArray(R.array.meloch_rect2)),
				rectFromArray(res.getIntArray(R.array.meloch_rect3)),
				rectFromArray(res.getIntArray(R.array.meloch_rect4)),
				rectFromArray(res.getIntArray(R.array.meloch_rect5)),
				rectFromArray(res.getIntArray(R.array.meloch_rect6)),
				rectFromArray(res.getIntArray(R.array.meloch_rect7)),
				rectFromArray(res.getIntArray(R.array.meloch_rect8)),
				rectFromArray(res.getIntArray(R.array.meloch_rect9)),
				rectFromArray(res.getIntArray(R.array.meloch_rect10)),
				rectFromArray(res.getIntArray(R.array.meloch_rect11)),
				rectFromArray(res.getIntArray(R.array.meloch_rect12)),
				rectFromArray(res.getIntArray(R.array.meloch_rect13)),
				};
		
		
		defMenuYframe = (int)(res.getIntArray(R.array.defMenuYframe)[0]*coef);
		
		// frm1 needs at least ten elements; indices 0 to 9 are read.
		int [] frm1 = recalcIntArray(res.getIntArray(R.array.frm1));

			frm1xFrame               = frm1[0];
			frm1yFrame               = frm1[1];
			frm1xLabel               = frm1[2];
			frm1yLabel1              = frm1[3];
			frm1yLabel2  			 = frm1[4];
			frm1xText	             = frm1[5];
			frm1yText1               = frm1[6];
			frm1yText2               = frm1[7];
			// Derived from two already scaled values, so it can be negative; label 10 and text 4
			// at coef 1.5 give 15 - 6 = 9.
			frm1xmargin              = frm1xLabel - frm1xText;
			frm1dxActive 			 = frm1[8];
			frm1dyActive 			 = frm1[9];
			
		int[] menu = recalcIntArray(res.getIntArray(R.array.menu));

			menuY       = menu[0];
			menuXofs    = menu[1];
			menuYframe  = menu[2];
			menuYdelta  = menu[3];
			
		wCmd = (int)(res.getIntArray(R.array.wCmd)[0]*coef);
		
		// Four scaled Rects, from ixRectFrames_0 to ixRectFrames_3.
		ixRectFrames = new Rect[]{
				rectFromArray(res.getIntArray(R.array.ixRectFrames_0)),
				rectFromArray(res.getIntArray(R.array.ixRectFrames_1)),
				rectFromArray(res.getIntArray(R.array.ixRectFrames_2)),
				rectFromArray(res.getIntArray(R.array.ixRectFrames_3)),};
		
		// xydFrame, avatarXY and dilerXY keep their whole scaled arrays; no length is checked
		// here.
		xydFrame = recalcIntArray(res.getIntArray(R.array.xydFrame));
		
		// panelAvatar is read as three x, y pairs: Avatar, then Ruka0, then Ruka1.
		int[] panelAvatar = recalcIntArray(res.getIntArray(R.array.panelAvatar));
			xPanelAvatar = panelAvatar[0];
			yPanelAvatar = panelAvatar[1];
			xPanelRuka0	 = panelAvatar[2];
			yPanelRuka0	 = panelAvatar[3];
			xPanelRuka1	 = panelAvatar[4];
			yPanelRuka1	 = panelAvatar[5];
			
		avatarXY        = recalcIntArray(res.getIntArray(R.array.avatarXY));
		dilerXY         = recalcIntArray(res.getIntArray(R.array.dilerXY));
			
		// console needs six elements: x, y, width, height, then oxConsoleChat and oyConsoleChat.
		int[] console = recalcIntArray(res.getIntArray(R.array.console));
			xConsole			= console[0];
			yConsole            = console[1];
			wConsole            = console[2];
			hConsole           	= console[3];
			oxConsoleChat		= console[4];
			oyConsoleChat		= console[5];
			
			// avatarSmall is fetched twice, once per element, and each value is scaled on its own.
			iwAvatarSmall       = (int)(res.getIntArray(R.array.avatarSmall)[0]*coef);
			ihAvatarSmall       = (int)(res.getIntArray(R.array.avatarSmall)[1]*coef);
			
			// cards holds the big width and height first, then the small ones.
			int[] cards = recalcIntArray(res.getIntArray(R.array.cards));
			iwCardBig			= cards[0];
			ihCardBig           = cards[1];
			iwCardSmall         = cards[2];
			ihCardSmall         = cards[3];
			
			// table lists the card coordinates before the table's own x and y.
			int [] table = recalcIntArray(res.getIntArray(R.array.table));
			xTableCard			= table[0];
			yTableCard          = table[1];
			xTable    			= table[2];
			yTable              = table[3];
			
			// fishka stores y before x in each pair, the reverse of most arrays here.
			int [] fishka = recalcIntArray(res.getIntArray(R.array.fishka));
			ydFishkaTopDown		= fishka[0];
			xdFishkaTopDown     = fishka[1];
			ydFishkaLeftRight   = fishka[2];
			xdFishkaLeftRight   = fishka[3];
			
			// Built from already scaled fields, so it must follow the table and cards blocks;
			// placed earlier, both would still be zero on a first call. yTableCard 60 with
			// ihCardSmall 45 gives 105.
			yBank = yTableCard + Data.ihCardSmall;
			rectAvatar = rectFromArray(res.getIntArray(R.array.rectAvatar));
			rectPlayerInfo = new Rect[]{
			rectFromArray(res.getIntArray(R.array.rectPlayerInfo_0)),
			rectFromArray(res.getIntArray(R.array.rectPlayerInfo_1))};
			
			// ruka elements are scaled one at a time rather than through recalcIntArray; the
			// result is the same.
			xRuka   = (int)(res.getIntArray(R.array.ruka)[0]*coef);
			// Integer division drops the remainder: iwCardSmall 45 puts xRuka2 22 pixels right of
			// xRuka. It depends on the cards block above.
			xRuka2  = xRuka + Data.iwCardSmall/2;
			yRuka   = (int)(res.getIntArray(R.array.ruka)[1]*coef);
			
			// avatarPanel needs at least ten elements, mapped in order to the sa fields.
			int[] avatarPanel = recalcIntArray(res.getIntArray(R.array.avatarPanel));
			
			sayAvatarPanel  = avatarPanel[0];
			saoxAvatar   = avatarPanel[1];
			saoyAvatar   = avatarPanel[2];
			saoxNick     = avatarPanel[3];
			sawNick      = avatarPanel[4];
			saoyNick     = avatarPanel[5];
			sahNick      = avatarPanel[6];
			saoxLB =       avatarPanel[7];
			saoxRB =       avatarPanel[8];
			saoyLRB =      avatarPanel[9];
			
			// tablesRang needs at least 25 elements, indices 0 to 24, all scaled by coef.
			int[] tablesRang = recalcIntArray(res.getIntArray(R.array.tablesRang));
			stxTable            = tablesRang[0];
			styTable            = tablesRang[1];
			stdyLine            = tablesRang[2];
			sthHeader           = tablesRang[3];
			// Stored as sthHeader plus entry 4, both scaled: 20 + 5 gives 25.
			stydFirstLine		= sthHeader + tablesRang[4];
			stxdFirstLine		= tablesRang[5];
			styVline			= tablesRang[6];
			stwBorder           = tablesRang[7];
			stwVline			= tablesRang[8];
			stoxSelected		= tablesRang[9];
			styScroll			= tablesRang[10];
			styofsScroll		= tablesRang[11];
			stxofsScroll		= tablesRang[12];
			sthScroll			= tablesRang[13];
			// With hdpi, stviewMax is the literal 8 and entry 14 is ignored; otherwise coef is
			// 1.0, so entry 14 passes through unchanged.
			stviewMax			= dpi.equals("hdpi")?8:tablesRang[14];
			stxPlayerInfo		= tablesRang[15];
			styPlayerInfo		= tablesRang[16];
			stxVline1 			= tablesRang[17];
			stxVline2 			= tablesRang[18];
			stxVline3 			= tablesRang[19];
			stxVline4 			= tablesRang[20];
			rtxVline1 			= tablesRang[21];
			rtxVline2 			= tablesRang[22];
			rtxVline3 			= tablesRang[23];
			rtxVline4 			= tablesRang[24];
			
			// Seven more Rects, each from its own four-element resource.
			stirectTable = rectFromArray(res.getIntArray(R.array.stirectTable));
			
			stirectHLine = rectFromArray(res.getIntArray(R.array.stirectHLine));
			
			stirectVLine = rectFromArray(res.getIntArray(R.array.stirectVLine));
			
			stirectFrame = rectFromArray(res.getIntArray(R.array.stirectFrame));
			
			stirectScrolka = rectFromArray(res.getIntArray(R.array.stirectScrolka));
			
			stirectArrowLeft = rectFromArray(res.getIntArray(R.array.stirectArrowLeft));
			
			stirectArrowRight = rectFromArray(res.getIntArray(R.array.stirectArrowRight));
					
	}
	
	/**
	 * Returns a new array and leaves the input unchanged; an empty input yields an empty array.
	 * The cast truncates toward zero, so -3 at coef 1.5 gives -4, not -5.
	 */
	private static int[] recalcIntArray(int[] intArray){
		int[] resultArray = new int[intArray.length]; 
		for (int i=0; i<intArray.length;i++) {
			resultArray[i]=(int)(intArray[i]*coef);
		}
		return resultArray;
	}

	/**
	 * Uses elements 0 to 3 as the Rect's left, top, right and bottom, each scaled and truncated;
	 * extra elements are ignored and fewer than four throws.
	 */
	private static Rect rectFromArray(int[] intArray){
		return new Rect(
			(int)(intArray[0]*coef),
			(int)(intArray[1]*coef),
			(int)(intArray[2]*coef),
			(int)(intArray[3]*coef));
	}
	
	/**
	 * init only ever assigns 1.0 or 1.5; before the first call it is 0.0.
	 */
	public static double coef;
	
	public static int stxdFirstLine;
	public static int styVline;
	public static int stxTable;
	public static int styTable;
	public static int stdyLine;
	public static int sthHeader;
	public static int stydFirstLine;
	public static int stwBorder;
	public static int stwVline;
	public static int stoxSelected;
	public static int styScroll;
	public static int styofsScroll;
	public static int stxofsScroll;
	public static int sthScroll;
	public static int stviewMax;
	public static int stxPlayerInfo;
	public static int styPlayerInfo;

	public static Rect stirectTable;
	public static Rect stirectHLine;
	public static Rect stirectVLine;
	public static Rect stirectFrame;
	public static Rect stirectScrolka;
	public static Rect stirectArrowLeft;
	public static Rect stirectArrowRight;
	
	public static int sayAvatarPanel;
	public static int saoxAvatar;
	public static int saoyAvatar;
	public static int saoxNick;
	public static int sawNick;
	public static int saoyNick;
	public static int sahNick;
	public static int saoxLB;
	public static int saoxRB;
	public static int saoyLRB;
	
	public static int stxVline1;
	public static int stxVline2;
	public static int stxVline3;
	public static int stxVline4;

	public static int rtxVline1;
	public static int rtxVline2;
	public static int rtxVline3;
	public static int rtxVline4;
}
