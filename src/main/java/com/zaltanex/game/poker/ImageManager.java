/*
 * Loads the game's bitmaps once and keeps them in one shared static array. Each IM_ constant is
 * the slot for one drawable resource. iniImages decodes each resource into its slot. Drawing code
 * then reads img[IM_...] directly, so iniImages must run with a valid Context before any of those
 * reads; until then the slots hold null.
 */
package com.zaltanex.game.poker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageManager extends GameState {

    /**
     * Each constant is used only as an index into img, so every value must stay below the array
     * length set from cntImg.
     */
    public static final int
    	IM_FONT = 0,
        IM_AVATAR_SMALL = 1,
        IM_AVATAR_BIG = 2,
        IM_MENU_BG = 3,
        IM_GM_BANK = 4,
        IM_GM_TABLE = 5,
        IM_CARDS_SMALL = 6,
        IM_CARDS_BIG = 7,
        IM_BUTTONS_SMALL = 8,
        IM_BUTTONS_BIG = 9,
        IM_GM_MELOCH = 10,
        IM_GM_PANEL = 11,
        IM_AVATAR_SELECT = 12,
        IM_GM_PLAYERS_BG = 13,
        IM_GM_FRAMES = 14,
        IM_BUTTONS_FRAME = 15,
        IM_SPLASH = 16,
        IM_GM_WAIT_TURN = 17,
        IM_GM_STRELKI_UP_DOWN = 18,
        IM_GM_TABLEINFO = 19,
        IM_ACTIVE = 20,
        IM_LOGIN_FRAME = 21,
        IM_WAITANIM = 22,
        IM_WAITANIM_BG = 23,
        IM_SELECTTBL_INFO = 24
        	;

    // Количество изображений.
    public static int cntImg = 26;

    /**
     * The length is taken from cntImg once, when the class initializes. Assigning cntImg later
     * does not resize the array, so a new constant needs both a bigger cntImg and a slot below it.
     */
    public static Bitmap[] img = new Bitmap[cntImg];

    /** Загрузка изображений в img */
    public static void iniImages(Context cntx) {
    	// Every decode below reads from this one Resources object, taken from the Context passed
    	// in.
    	Resources r = cntx.getResources();
    	// BitmapFactory.decodeResource returns null when a resource cannot be decoded, so a failed
    	// image leaves a null slot rather than throwing. Calling iniImages again decodes every
    	// bitmap anew and overwrites the old entries.
    	img[IM_FONT] = BitmapFactory.decodeResource(r, R.drawable.alfavit_igra);
    	img[IM_AVATAR_SMALL] = BitmapFactory.decodeResource(r, R.drawable.avatar_smol);
    	img[IM_AVATAR_BIG] = BitmapFactory.decodeResource(r, R.drawable.avatari);
    	img[IM_MENU_BG] = BitmapFactory.decodeResource(r, R.drawable.backgraund_menu);
    	img[IM_GM_TABLE] = BitmapFactory.decodeResource(r, R.drawable.fon_igra);
    	img[IM_CARDS_SMALL] = BitmapFactory.decodeResource(r, R.drawable.karti);
    	img[IM_CARDS_BIG] = BitmapFactory.decodeResource(r, R.drawable.karti_big);
    	img[IM_BUTTONS_SMALL] = BitmapFactory.decodeResource(r, R.drawable.knopki);
    	img[IM_BUTTONS_BIG] = BitmapFactory.decodeResource(r, R.drawable.knopki_big);
    	img[IM_GM_MELOCH] = BitmapFactory.decodeResource(r, R.drawable.meloch);
    	img[IM_GM_PANEL] = BitmapFactory.decodeResource(r, R.drawable.panel_igroka);
    	img[IM_AVATAR_SELECT] = BitmapFactory.decodeResource(r, R.drawable.podlozka_avatar);
    	img[IM_GM_PLAYERS_BG] = BitmapFactory.decodeResource(r, R.drawable.ramka_drugich_igrokow);
    	img[IM_GM_FRAMES] = BitmapFactory.decodeResource(r, R.drawable.ramka_drugich_igrokow_obvodka);
    	img[IM_BUTTONS_FRAME] = BitmapFactory.decodeResource(r, R.drawable.ramka_knopok);
    	img[IM_SPLASH] = BitmapFactory.decodeResource(r, R.drawable.splash);
    	img[IM_GM_WAIT_TURN] = BitmapFactory.decodeResource(r, R.drawable.status);
    	img[IM_GM_STRELKI_UP_DOWN] = BitmapFactory.decodeResource(r, R.drawable.strelki);
    	img[IM_GM_TABLEINFO] = BitmapFactory.decodeResource(r, R.drawable.tablica);
    	img[IM_ACTIVE] = BitmapFactory.decodeResource(r, R.drawable.login_vibor);
    	img[IM_LOGIN_FRAME] = BitmapFactory.decodeResource(r, R.drawable.podlozka_logo);
    	img[IM_WAITANIM] = BitmapFactory.decodeResource(r, R.drawable.kadri);
    	img[IM_WAITANIM_BG] = BitmapFactory.decodeResource(r, R.drawable.zatenenie);
    	img[IM_SELECTTBL_INFO] = BitmapFactory.decodeResource(r, R.drawable.dopolnenie_tablica);
    }
}
