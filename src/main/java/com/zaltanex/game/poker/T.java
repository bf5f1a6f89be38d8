/*
 * Holds every text the screens draw as static fields: a few fixed strings, the rest null until
 * init copies them from the app's string resources. init must therefore run before any screen
 * paints or compares text. Running it again overwrites each field with the resource's current
 * value and builds new arrays for the menu and the rating headers.
 */
package com.zaltanex.game.poker;

import android.content.res.Resources;

/**
 * Texts shown by the game. init reads them from the resources once the activity has them.
 */
public class T {
	/**
	 * Appended to amounts, as in the money dialog.
	 */
	public static final String DOLLAR = "$";
	public static final String DOT = ".";
	/**
	 * Fixed strings, kept the same whatever the resources hold.
	 */
	public static final String K = "K";
	public static final String M = "M";
	/**
	 * Compared with params[1], the reply status field, in the screens' handleParams.
	 */
	public static final String HTTP_200 = "200";

	/**
	 * Command labels, such as the Back and Next shown under the screens.
	 */
	public static String Back, Next, Select, Create;
	public static String lLogin, lPsw, lnewLogin, miLogin, miPsw, saInputNick;
	public static String btCreateAccount, btLogin;
	/**
	 * Alert texts; the login screen shows alertWrongLoginPsw for a wrong password and
	 * alertWrongPsw for a blank one.
	 */
	public static String alertWrongPsw, alertUserExist, alertSmsOk, alertSmsNo, alertSrvError, alertExitAsk,
			alertNewVersion, alertEndTurn, alertPlace, alertNoMoney, alertMachMoney, alertNoFreePlace,
			alertWrongLoginPsw, alertNick, alertFirstTime;
	/**
	 * Labels for buttons, table headers and switches; vkl and vikl are the on and off values shown
	 * in the settings.
	 */
	public static String OK, BACK, SELECT, NEXT, DA, NET, KUPIT, DOWNLOAD, DEPOSIT, EXIT, BALANCE, TakeForGame,
			SELECT_PLACE, SERVER, ID, MESTA, STAVKA, DENGI, VIBRO, SAVE_LOGIN, vkl, vikl, VISELI, WELLCOME, EMPTY, ZA;
	public static String chatMsg, inviteMsg;
	/**
	 * Main menu items, in the order of MainMenu.MM_*.
	 */
	public static String[] menuMain;
	/**
	 * Rating headers: place, name, balance, wins.
	 */
	public static String[] rating;

	/**
	 * Reads each field from its string resource by id, so it needs Resources from a live context.
	 */
	public static void init(Resources res) {
		Back = res.getString(R.string.back);
		Next = res.getString(R.string.next);
		Select = res.getString(R.string.select);
		Create = res.getString(R.string.create);
		lLogin = res.getString(R.string.lLogin);
		lPsw = res.getString(R.string.lPsw);
		lnewLogin = res.getString(R.string.lnewLogin);
		miLogin = res.getString(R.string.miLogin);
		miPsw = res.getString(R.string.miPsw);
		saInputNick = res.getString(R.string.saInputNick);
		btCreateAccount = res.getString(R.string.btCreateAccount);
		btLogin = res.getString(R.string.btLogin);
		alertWrongPsw = res.getString(R.string.alertWrongPsw);
		alertUserExist = res.getString(R.string.alertUserExist);
		alertSmsOk = res.getString(R.string.alertSmsOk);
		alertSmsNo = res.getString(R.string.alertSmsNo);
		alertSrvError = res.getString(R.string.alertSrvError);
		alertExitAsk = res.getString(R.string.alertExitAsk);
		alertNewVersion = res.getString(R.string.alertNewVersion);
		alertEndTurn = res.getString(R.string.alertEndTurn);
		alertPlace = res.getString(R.string.alertPlace);
		alertNoMoney = res.getString(R.string.alertNoMoney);
		alertMachMoney = res.getString(R.string.alertMachMoney);
		alertNoFreePlace = res.getString(R.string.alertNoFreePlace);
		alertWrongLoginPsw = res.getString(R.string.alertWrongLoginPsw);
		alertNick = res.getString(R.string.alertNick);
		alertFirstTime = res.getString(R.string.alertFirstTime);
		OK = res.getString(R.string.OK);
		BACK = res.getString(R.string.BACK);
		SELECT = res.getString(R.string.SELECT);
		NEXT = res.getString(R.string.NEXT);
		DA = res.getString(R.string.DA);
		NET = res.getString(R.string.NET);
		KUPIT = res.getString(R.string.KUPIT);
		DOWNLOAD = res.getString(R.string.DOWNLOAD);
		DEPOSIT = res.getString(R.string.DEPOSIT);
		EXIT = res.getString(R.string.EXIT);
		BALANCE = res.getString(R.string.BALANCE);
		TakeForGame = res.getString(R.string.TakeForGame);
		SELECT_PLACE = res.getString(R.string.SELECT_PLACE);
		SERVER = res.getString(R.string.SERVER);
		ID = res.getString(R.string.ID);
		MESTA = res.getString(R.string.MESTA);
		STAVKA = res.getString(R.string.STAVKA);
		DENGI = res.getString(R.string.DENGI);
		VIBRO = res.getString(R.string.VIBRO);
		SAVE_LOGIN = res.getString(R.string.SAVE_LOGIN);
		vkl = res.getString(R.string.vkl);
		vikl = res.getString(R.string.vikl);
		VISELI = res.getString(R.string.VISELI);
		WELLCOME = res.getString(R.string.WELLCOME);
		EMPTY = res.getString(R.string.EMPTY);
		ZA = res.getString(R.string.ZA);
		chatMsg = res.getString(R.string.CHATMSG);
		inviteMsg = res.getString(R.string.INVITEMSG);
		// Six items, built as a new array on each call.
		menuMain = new String[]{
				res.getString(R.string.QUICK_START),
				res.getString(R.string.SELECT_TABLE),
				res.getString(R.string.SETTINGS),
				res.getString(R.string.FILL_UP),
				res.getString(R.string.INVITE),
				res.getString(R.string.RATING)};
		// A new array on each call, so a caller still holding the old one keeps the old texts.
		rating = new String[]{
				res.getString(R.string.N),
				res.getString(R.string.IMYA),
				res.getString(R.string.BALANS),
				res.getString(R.string.POBED)};
	}
}
