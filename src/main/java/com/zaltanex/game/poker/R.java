package com.zaltanex.game.poker;

public final class R {

    public static final class array {
        public static final int avatarPanel = 2131034163;
        public static final int avatarSmall = 2131034155;
        public static final int avatarXY = 2131034152;
        public static final int cards = 2131034156;
        public static final int console = 2131034154;
        public static final int defMenuYframe = 2131034142;
        public static final int dilerXY = 2131034153;
        public static final int fishka = 2131034158;
        public static final int fontHCh_0 = 2131034122;
        public static final int fontHCh_1 = 2131034123;
        public static final int fontHCh_2 = 2131034124;
        public static final int fontHCh_3 = 2131034125;
        public static final int fontHCh_4 = 2131034126;
        public static final int fontXCh_0 = 2131034112;
        public static final int fontXCh_1 = 2131034113;
        public static final int fontXCh_2 = 2131034114;
        public static final int fontXCh_3 = 2131034115;
        public static final int fontXCh_4 = 2131034116;
        public static final int fontYCh_0 = 2131034117;
        public static final int fontYCh_1 = 2131034118;
        public static final int fontYCh_2 = 2131034119;
        public static final int fontYCh_3 = 2131034120;
        public static final int fontYCh_4 = 2131034121;
        public static final int frm1 = 2131034143;
        public static final int gameOther = 2131034172;
        public static final int ixRectFrames_0 = 2131034146;
        public static final int ixRectFrames_1 = 2131034147;
        public static final int ixRectFrames_2 = 2131034148;
        public static final int ixRectFrames_3 = 2131034149;
        public static final int meloch_rect0 = 2131034128;
        public static final int meloch_rect1 = 2131034129;
        public static final int meloch_rect10 = 2131034138;
        public static final int meloch_rect11 = 2131034139;
        public static final int meloch_rect12 = 2131034140;
        public static final int meloch_rect13 = 2131034141;
        public static final int meloch_rect2 = 2131034130;
        public static final int meloch_rect3 = 2131034131;
        public static final int meloch_rect4 = 2131034132;
        public static final int meloch_rect5 = 2131034133;
        public static final int meloch_rect6 = 2131034134;
        public static final int meloch_rect7 = 2131034135;
        public static final int meloch_rect8 = 2131034136;
        public static final int meloch_rect9 = 2131034137;
        public static final int menu = 2131034144;
        public static final int panelAvatar = 2131034151;
        public static final int rectAvatar = 2131034159;
        public static final int rectPlayerInfo_0 = 2131034160;
        public static final int rectPlayerInfo_1 = 2131034161;
        public static final int ruka = 2131034162;
        public static final int stirectArrowLeft = 2131034170;
        public static final int stirectArrowRight = 2131034171;
        public static final int stirectFrame = 2131034168;
        public static final int stirectHLine = 2131034166;
        public static final int stirectScrolka = 2131034169;
        public static final int stirectTable = 2131034165;
        public static final int stirectVLine = 2131034167;
        public static final int table = 2131034157;
        public static final int tablesRang = 2131034164;
        public static final int wAvatarBig = 2131034127;
        public static final int wCmd = 2131034145;
        public static final int xydFrame = 2131034150;
    }

    public static final class attr {
    }

    public static final class drawable {
        public static final int alfavit_chat = 2130837504;
        public static final int alfavit_igra = 2130837505;
        public static final int avatar_smol = 2130837506;
        public static final int avatari = 2130837507;
        public static final int backgraund_menu = 2130837508;
        public static final int bank = 2130837509;
        public static final int config = 2130837510;
        public static final int dop_tab_opasity = 2130837511;
        public static final int dopolnenie_tablica = 2130837512;
        public static final int fon_igra = 2130837513;
        public static final int fontpos = 2130837514;
        public static final int icon = 2130837515;
        public static final int kadri = 2130837516;
        public static final int karti = 2130837517;
        public static final int karti_big = 2130837518;
        public static final int knopki = 2130837519;
        public static final int knopki_big = 2130837520;
        public static final int login_vibor = 2130837521;
        public static final int meloch = 2130837522;
        public static final int panel_igroka = 2130837523;
        public static final int podlozka_avatar = 2130837524;
        public static final int podlozka_logo = 2130837525;
        public static final int ramka_drugich_igrokow = 2130837526;
        public static final int ramka_drugich_igrokow_obvodka = 2130837527;
        public static final int ramka_knopok = 2130837528;
        public static final int splash = 2130837529;
        public static final int status = 2130837530;
        public static final int strelki = 2130837531;
        public static final int tablica = 2130837532;
        public static final int zatenenie = 2130837533;
    }

    public static final class id {
        public static final int Button01 = 2131099650;
        public static final int msg = 2131099648;
        public static final int txt_chat = 2131099651;
        public static final int txt_edit = 2131099649;
    }

    public static final class layout {
        public static final int inputtext = 2130903040;
        public static final int inputtext50 = 2130903041;
        public static final int main = 2130903042;
    }

    public static final class string {
        public static final int BACK = 2130968611;
        public static final int BALANCE = 2130968622;
        public static final int BALANS = 2130968640;
        public static final int CHATMSG = 2130968651;
        public static final int DA = 2130968614;
        public static final int DENGI = 2130968631;
        public static final int DEPOSIT = 2130968620;
        public static final int DOWNLOAD = 2130968619;
        public static final int EMPTY = 2130968649;
        public static final int EXIT = 2130968621;
        public static final int FILL_UP = 2130968645;
        public static final int ID = 2130968628;
        public static final int IMYA = 2130968639;
        public static final int INVITE = 2130968646;
        public static final int INVITEMSG = 2130968652;
        public static final int KUPIT = 2130968616;
        public static final int MESTA = 2130968629;
        public static final int N = 2130968638;
        public static final int NEXT = 2130968613;
        public static final int NET = 2130968615;
        public static final int OK = 2130968610;
        public static final int OTPRAVIT = 2130968617;
        public static final int POBED = 2130968641;
        public static final int PROFILE = 2130968648;
        public static final int QUICK_START = 2130968642;
        public static final int RATING = 2130968647;
        public static final int SAVE_LOGIN = 2130968633;
        public static final int SCOMBINACIEY = 2130968627;
        public static final int SELECT = 2130968612;
        public static final int SELECT_PLACE = 2130968624;
        public static final int SELECT_TABLE = 2130968643;
        public static final int SERVER = 2130968625;
        public static final int SETTINGS = 2130968644;
        public static final int STAVKA = 2130968630;
        public static final int TakeForGame = 2130968623;
        public static final int VIBRO = 2130968632;
        public static final int VIGRAL = 2130968626;
        public static final int VIITI = 2130968618;
        public static final int VISELI = 2130968636;
        public static final int WELLCOME = 2130968637;
        public static final int ZA = 2130968650;
        public static final int alertEndTurn = 2130968602;
        public static final int alertExitAsk = 2130968600;
        public static final int alertFirstTime = 2130968609;
        public static final int alertMachMoney = 2130968605;
        public static final int alertNewVersion = 2130968601;
        public static final int alertNick = 2130968608;
        public static final int alertNoFreePlace = 2130968606;
        public static final int alertNoMoney = 2130968604;
        public static final int alertPlace = 2130968603;
        public static final int alertSmsNo = 2130968598;
        public static final int alertSmsOk = 2130968597;
        public static final int alertSrvError = 2130968599;
        public static final int alertUserExist = 2130968596;
        public static final int alertWrongLoginPsw = 2130968607;
        public static final int alertWrongPsw = 2130968595;
        public static final int app_name = 2130968578;
        public static final int back = 2130968579;
        public static final int btCreateAccount = 2130968593;
        public static final int btLogin = 2130968594;
        public static final int create = 2130968581;
        public static final int dpi = 2130968576;
        public static final int exit = 2130968582;
        public static final int hello = 2130968577;
        public static final int lLogin = 2130968586;
        public static final int lPsw = 2130968585;
        public static final int lnewLogin = 2130968588;
        public static final int lnewPsw = 2130968589;
        public static final int miLogin = 2130968590;
        public static final int miPsw = 2130968591;
        public static final int msgCreateAcc = 2130968587;
        public static final int msgLogin = 2130968584;
        public static final int next = 2130968580;
        public static final int saInputNick = 2130968592;
        public static final int select = 2130968583;
        public static final int vikl = 2130968635;
        public static final int vkl = 2130968634;
    }
}
