/*
 * Talks to the poker server over HTTP POST, coding each request as an op code plus a String array
 * and sending it on its own background thread. Replies come back through srvListener, which is
 * this object by default, into responseHandle and then handleParams. handleParams updates the
 * balance or shows alerts for a few ops and passes everything else to the current GameManager
 * state. While the game state is active, sendPing runs a polling loop every three seconds until
 * stopPing clears isPing. The class also holds the session data (UID, credentials, nick, avatar,
 * money, current table) that the GUI states read and set.
 */
package com.zaltanex.game.poker;

import android.util.Log;

import java.util.Locale;

public class Client implements IResponse {
    public static final int OP_CHAT       = 11;
    public static final int OP_LOGIN      = 1;
    public static final int OP_CREATE_ACC = 2;    
    public static final int OP_GET_SRVDATA = 3;
    public static final int OP_END_ROUND = 4;
    public static final int OP_SEND_ACT = 5;
    public static final int OP_QUICK_START = 6;
    public static final int OP_EXIT        = 7;
    public static final int OP_GETTABLES   = 8;
    public static final int OP_JOIN2TABLE  = 9;
    public static final int OP_TakePlace   = 10;
    public static final int OP_OUT         = 12;
    public static final int OP_SELECT_AVATAR_ID = 13;
    public static final int OP_NEW_VERSION      = 14;
    public static final int OP_INVITE = 15;
    public static final int OP_ServerMessage = 16;
    public static final int OP_TAKE_MORE_MONEY = 17;
    public static final int OP_RATING = 18;
    public static final int OP_GETBALANS = 19;
    public static String version = String.valueOf(1)+String.valueOf(0)+String.valueOf(4)+":a";
    /**
     * The server address can be overridden with the poker.server system property and falls back to
     * the built-in default.
     */
    final public static String srvUrl = System.getProperty("poker.server", "http://203.0.113.10:8080/Poker/poker");
    private String user;
    private String nick;
    private String psw;
    public static String urlDownload;
    private boolean fWait = false;
    /**
     * Sent as the second parameter of almost every request, so it must be set by updateLogin or
     * setUID before those calls mean anything to the server.
     */
    private String UIDstr = "0";
    private long clientMoney = 0;
    private int clientAvatarId = -1;
    /**
     * Volatile because stopPing is called from another thread, and the ping loop reads this flag
     * to decide when to end.
     */
    private volatile boolean isPing = false;
    private boolean isFirstPing = true;
    private boolean isLogin = false;
    private TableInfo currentTable = null;
    /**
     * One array shared by every poll of the ping loop: [0] request id, [1] UID, [2] last action
     * id, [3] chat counter.
     */
    private String[] pingClientData = new String[4];
    private long moneyInGame = 0;
    private SmsInfo[] smsInfo;
    
    /**
     * All replies, including ping replies, go to this listener; replacing it reroutes every
     * response away from handleParams.
     */
    IResponse srvListener = this;
    
    /**
     * Every request starts with this id: the version string, a colon, then the default locale's
     * language code.
     */
    public final String getRequestId() {
    	return version+":"+Locale.getDefault().getLanguage();
    }
    
    public void sendPing(){
    	// Only starts in the game state, and the isPing check stops a second loop from being
    	// started while one is running.
    	if (GUI.gm.getCurrentStateNum() == GameManager.ST_GAME){
    	   Log.i("client","try ping");
           if (!this.isPing){
        	   this.isPing = true;
	           Runnable p = new Runnable(){
	        	  @Override
	        	  public void run(){
	                  pingClientData[0] = getRequestId();
	                  pingClientData[1] = UIDstr;
	                  while (isPing){
	                      Log.i("client", "pinguem");
	                      try {
	                    	  if (GUI.game != null) {
	                    	      // The action id is sent one lower and never below zero:
	                    	      // iActionId 5 sends "4", and 0 sends "0".
	                    	      pingClientData[2]   = String.valueOf(GUI.game.iActionId > 0? GUI.game.iActionId - 1: 0);
	                    	      pingClientData[3]   = String.valueOf(GUI.game.srvHdr.iChatNum);
	                    	  }
	                          Thread.sleep(3000); // пингуем
	                          // While it is the player's turn, polling is skipped unless onePing
	                          // is set; onePing is cleared here, so it forces exactly one poll.
	                          if (GUI.game == null || GUI.game.onePing || !GUI.game.isMyTurn()) {
	                        	  if (GUI.game != null)
	                        		  GUI.game.onePing = false;
	                        	  HttpResponse resp = SrvRequest.sendHttpPost(srvUrl, SrvRequest.code(OP_GET_SRVDATA, pingClientData));
	                        	  if (resp != null)
	                        	     srvListener.responseHandle(SrvRequest.decode(resp.getData()));
	                        	  else
	    				             srvListener.responseHandle(SrvRequest.decode(null));
	                          }
	                      } catch (Exception e){
	                    	  // Any exception is logged and the loop keeps running until isPing is
	                    	  // cleared.
	                    	  U.outError("in ping", e);
	                      }
	                  }
	        	  }
	           };
	           Thread pingThread = new Thread(p);
	           pingThread.start();
           }
    	}
           
    }
    
   private void send(final byte[] data){
	   try {
		   Runnable r = new Runnable(){
			 @Override
			 public void run() {
				  // Runs off the caller's thread; a null response still reaches the listener as
				  // decode(null), so every request produces a callback.
				  HttpResponse resp = SrvRequest.sendHttpPost(srvUrl, data);
                  if (resp != null)
                     srvListener.responseHandle(SrvRequest.decode(resp.getData()));
                  else
				     srvListener.responseHandle(SrvRequest.decode(null));
			 }
		   };
		   Thread tR = new Thread(r);
	       // Set before the thread starts and cleared in responseHandle, so isWait reports that a
	       // reply is still pending.
	       fWait = true;
	       tR.start();
		   
	   } catch (Exception e) {
		   U.outError("send", e);
	   }
   }
   
   public void send(int op, String[] data) {
	   send(SrvRequest.code(op, data));
   }
   
   /**
    * The credentials are stored before sending, so they stay available for saving after a
    * successful login.
    */
   public void sendLogin(String uuser, String ppsw){
           String[] p = new String[4];
           user = uuser;
           psw = ppsw;
           
           p[0] = getRequestId(); 
           p[1] = user;
           p[2] = psw;
           p[3] = GU.SIM;
           send(OP_LOGIN, p);
   }

   public void sendExit() {
       String[] p = {getRequestId(), UIDstr};
       send(OP_OUT, p);
   }

   
   /**
    * A null or empty message sends nothing.
    */
   public synchronized void sendChat(final String msg){
	   if (msg != null && msg.length() != 0) {
           String[] p = new String[]{getRequestId(), UIDstr, msg};
           send(OP_CHAT, p);
	   }
   }
   
   public void sendQuickStart(){
        String[] p = {getRequestId(), UIDstr};
        send(OP_QUICK_START, p);
   }
   
   public void sendTakePlace(int i, long mmoney){
       String[] p = new String[]{ getRequestId(), UIDstr, String.valueOf(i), String.valueOf(mmoney) };
       send(OP_TakePlace, p);
   }
   
   public void sendAction(int act, long val){
       String[] cmd = new String[]{ getRequestId(), UIDstr, String.valueOf(act), String.valueOf(val) };
       send(OP_SEND_ACT, cmd);
   }
   
   public void sendJoin2Table(String tId){
	   String[] p = { getRequestId(), UIDstr, tId };
       send(OP_JOIN2TABLE, p);
   }
    
   public void sendGetBalans(){
       String[] p = new String[] { getRequestId(), UIDstr };
       send(OP_GETBALANS, p);
    }
   
   public void sendAvatarNick(String nnick, int i){
        String[] p = new String[]{ getRequestId(), UIDstr, nnick, String.valueOf(i)};
        send(OP_SELECT_AVATAR_ID, p);
   }
   
   /**
    * Field 3 is always the fixed value "0", and field 4 carries GU.SIM.
    */
   public void sendCreateAcc(String uuser, String ppsw) {
       try {
           String[] p = new String[5];
           p[0] = getRequestId();
           p[1] = uuser;
           p[2] = ppsw;
           p[3] = "0";
           p[4] = GU.SIM;
           send(OP_CREATE_ACC, p);
       }   
       catch (Exception e) {
    	   U.out("Client.sendCreateAcc, error "+e.getMessage());
       }
   }
   
   public void sendGetTables() {
	    try {
	        String[] p = new String[] { getRequestId(), UIDstr};
	        send(OP_GETTABLES, p);
	    }
	    catch (Exception e) {
	    	U.outError("Client.sendGetTables()", e);
	    }
    }
   
   public void sendRating(int from, int to) {
       String[] p = new String[] { getRequestId(), UIDstr, String.valueOf(from), String.valueOf(to) };
       send(OP_RATING, p);
    }
   
   public void sendInvite() {
	    String[] p = new String[2];
	    try {
		   p[0] = getRequestId();
	  	   p[1] = UIDstr;
	  	   send(OP_INVITE, p);
	    }
	    catch (Exception e ) {
	    	U.outError("Client.sendInvite", e);
	    }
  }
   
   @Override
   public void responseHandle(byte[] data){
	   // data[0] is the op code the server echoes back; the rest is split into params, where
	   // params[1] holds the status code.
	   fWait = false;
       if (data == null)
    	  GUI.alertSrvError();
       else {
           String[] params = SrvRequest.getParams(data);
           this.handleParams(data[0], params); 
       }
   }
   
   public final SmsInfo[] getSmsInfo() {
	   return smsInfo;
   }
   
   public final void setSmsInfo(SmsInfo[] psi) {
	   smsInfo = psi;
   }
   
   public final long getMoneyInGame() {
	   return moneyInGame;
   }
   
   public final void setMoneyInGame(long t) {
	   moneyInGame = t;
   }
   
   public final TableInfo getCurrentTable() {
	   return currentTable;
   }
   
   public final void setCurrentTable(TableInfo t) {
	   currentTable = t;
   }
   
   public final long getClientMoney() {
	   return clientMoney;
   }
   
   public final void setClientMoney(long l){
	   clientMoney = l;
   }
   
   public final int getAvatarId() {
	   return clientAvatarId;
   }
   
   public final void setAvatarId(int i){
	   clientAvatarId = i;
   }
   
   public final boolean isWait() {
	   return fWait;
   }
   
   public final String getUser() {
	   return user;
   }
   
   public final String getPsw() {
	   return psw;
   }
   
   public final void setUser(String u) {
	   user = u;
   }
   
   public final void setPsw(String p) {
	   psw = p;
   }
   
   public final void setUID(String s) {
	    UIDstr = s;
   }
   
   public final String getUID() {
	   return UIDstr;
   }

   public final boolean isLogin() {
	   return isLogin;
   }
   
   public final void setLogin(boolean t) {
	   isLogin = t;
   }
   
   public final void stopPing(){
	   isPing = false;
   }
   
   public final boolean isPing(){
	   return isPing;
   }
   
   public final void setNick(String s){
	   nick = s;
   }
   
   public final String getNick(){
	   return nick;
   }
   
   private void delegateHandle(int op, String[] params) {
	   if (GUI.gm.getCurrentState() != null)
	       GUI.gm.getCurrentState().handleParams(op, params);
   }
      
   @Override
   public void handleParams(int op, String[] params) {
	   // Only a status of T.HTTP_200 runs the special cases; any other status still goes to the
	   // current state, so each state handles its own error codes.
	   if (params[1].equals(T.HTTP_200)) {
           switch (op) {
           // For exit and out replies, params[2] is parsed as the new balance before the state is
           // told.
           case OP_EXIT : 	clientMoney = Long.parseLong(params[2]);
           					GUI.gm.getCurrentState().handleParams(op, params);
	           				break;
           case OP_OUT : 	clientMoney = Long.parseLong(params[2]);
                            GUI.gm.getCurrentState().handleParams(op, params);
               				break;
           // The download address is kept in a static field for the new-version alert to use.
           case OP_NEW_VERSION :  urlDownload = params[2];
                                  GUI.alertNewVersion();
                   				  break;
           case OP_ServerMessage : GUI.alertServerMessage(params[2]);
                                   break;
           default: 
           					  delegateHandle(op, params);
           }
	   }
       else {
           // проверочка - могла ли быть ошибка на сервере?
    	   delegateHandle(op, params);
       }
   }
    
   /**
    * Called after a successful login or account creation; it fills in the whole session and marks
    * the client as logged in.
    */
   public void updateLogin(String uid, String apsw, String auser, String anick, int avatarid, long money) {
    	   UIDstr = uid;
           psw = apsw;
           user = auser;
           nick = anick;
           clientAvatarId = avatarid;
           clientMoney = money;
           isLogin = true;
  }

	 /**
	  * For a new default stake, the result is half the table maximum, capped by the balance: max
	  * 1000 with balance 300 gives min(500, 300) = 300. Otherwise it is the previous stake, capped
	  * by the balance.
	  */
	 public long getMoneyForGameDefault(boolean newdef) {
	   if (newdef)
		   return Math.min(currentTable.getMaxMoney()/2, clientMoney);
	 else
		   return Math.min(moneyInGame, clientMoney);
   }
   
   /**
    * Sends the SMS on a background thread, with fWait true while it runs; success shows the yes
    * alert and any exception shows the no alert.
    */
   public void sendSms(final String num, final String txt) {
	   Runnable r = new Runnable() {
		   @Override
		   public void run() {
			   try {
				   fWait = true;
	               SrvRequest.sendSms(num, txt);
	 	           fWait = false;
	 	           GUI.alertYesSms();
			   }
			   catch (Exception e) {
				   fWait = false;
				   GUI.alertNoSms();
			   }
		   }
	   };
	   
	   Thread sT = new Thread(r);
       sT.start();
   }
}
