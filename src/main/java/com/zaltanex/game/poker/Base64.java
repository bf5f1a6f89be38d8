/*
 * Encodes bytes into standard Base64 text with '=' padding, and decodes such text back, using the
 * 64-character alphabet in BASE64. The decoder returns null on any character outside the alphabet
 * or on misplaced padding.
 */
package com.zaltanex.game.poker;

import android.util.Log;

public class Base64
	{
	    private static final String BASE64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	 
	    public static String encodeBase64(final byte[] data)
		{
		    StringBuffer result = new StringBuffer();
		 
		    int buffer;
		    for (int i = 0; i < data.length; i++)
			{
			// Packs up to three bytes into a 24-bit buffer; i is advanced twice inside the body,
			// so each pass consumes three input positions.
			buffer = (data[i] & 0xFF) << 16;
			if (++i < data.length)
			    buffer |= (data[i] & 0xFF) << 8;
			if (++i < data.length)
			    buffer |= (data[i] & 0xFF);
		 
			result.append(BASE64.charAt((buffer >> 18) & 0x3F));
			result.append(BASE64.charAt((buffer >> 12) & 0x3F));
			// After the two increments, i is greater than the length when one byte remained,
			// giving two '=', and equal to it when two remained, giving one '='. Example: 1 byte
			// gives i=2 > 1, so the output is "xx==".
			if (i > (data.length))
			    result.append('=');
			else
			    result.append(BASE64.charAt((buffer >> 6) & 0x3F));
			if (i >= (data.length))
			    result.append('=');
			else
			    result.append(BASE64.charAt((buffer >> 0) & 0x3F));
			}
		    return result.toString();
		}
	    
		/**
		 * Decodes the given Base64 encoded String to a new byte array. The byte array holding the decoded data
		 * is returned.
		 */
		public static byte[] decodeBase64(String s) {
			Log.i("basse64","data="+s);
		    byte[] buf;
 
		    int imax = s.length();
		    // Sized for full quartets, so 8 characters give 6 bytes; padding makes fewer, and the
		    // array is trimmed at the end.
		    int bufsize=imax*3 / 4;
		    buf = new byte[bufsize];
		    
		    int i = 0;
		    int j=0;
		    // Each pass reads four characters, so a length that is not a multiple of 4 makes
		    // charAt throw StringIndexOutOfBoundsException.
		    while (i<imax) {
		      int c0 = BASE64.indexOf(s.charAt(i++));
		      int c1 = BASE64.indexOf(s.charAt(i++));
		      if (c0<0 || c1<0)
		    	  return null;
		      int c = (c0 << 6) | c1;
		      // c holds 12 bits, and its top 8 form the first byte.
		      buf[j++]=(byte)(c >> 4);
		      char c2 = s.charAt(i++);
		      char c3 = s.charAt(i++);
		      char separatorCharacter = '=';
		      if (c2 == separatorCharacter) {
		        // '=' in the third position is accepted only in the final quartet and must be
		        // followed by '='.
		        if (i<imax || c3 != separatorCharacter)
		        	return null;
		      } else {
		        int d2 = BASE64.indexOf(c2);
		        if (d2<0)
		        	return null;
		        c = (c << 6) | d2;
		        buf[j++]=(byte)(c>> 2);
		        if (c3 == separatorCharacter) {
		          if (i<imax)
					return null;
		        } else {
		          	int d3 = BASE64.indexOf(c3);
		          	if (d3<0)
		          		return null;
		          	c=(c<<6)|d3;
		          	buf[j++]=(byte)c;
		        }
		      }
		    }
		    // Copies into an exact-length array when padding produced fewer bytes than estimated.
		    if (bufsize>j) {
		    	byte[] nbuf=new byte[j];
		    	System.arraycopy(buf, 0, nbuf, 0, j);
		    	buf=nbuf;
		    }
		    return buf;
		  }	    
	}
