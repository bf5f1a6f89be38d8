/*
 * Holds a chat message's text together with an integer cnt; both fields are final.
 */
package com.zaltanex.game.poker;

public class ChatMsg {
    final int cnt;
    final String msg;
    public ChatMsg(String m,int ccnt) {
        cnt=ccnt;
        msg=m;
    }
}
