package com.zaltanex.game.poker;

/**
 * Receives replies either as raw bytes or as parsed parameters tagged with a service id.
 */
public interface IResponse {
	/**handle bytes*/
	public void responseHandle(byte[]raw);
	/**handle parameters from response*/
	public void handleParams(int service ,String []params);
}
