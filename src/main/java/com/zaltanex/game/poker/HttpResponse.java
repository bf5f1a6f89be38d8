/*
 * Mutable holder for a response's body bytes, status code and message. The getters return exactly
 * what was last set, and the data array is shared rather than copied.
 */
package com.zaltanex.game.poker;

public final class HttpResponse {
	private byte[]data;
	private int rCode;
	private String rMsg;
	public HttpResponse(){}
	public HttpResponse(int c,String m){
		rCode=c;rMsg=m;
	}
	public void setData(byte[]d){data=d;}
	public byte [] getData(){return data;}
	public void setCode(int c){rCode=c;}
	public int getCode(){return rCode;}
	public String getMsg(){return rMsg;}
	public void setMsg(String s){rMsg=s;}	
}
