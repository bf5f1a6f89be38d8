package com.zaltanex.game.poker;

import android.telephony.SmsManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the server and its replies. A body is text: the operation in decimal, then each
 * field as Base64 of its UTF-8 bytes, all parted by dots. decode gives the operation as the first
 * byte followed by the fields' text.
 */
public final class SrvRequest {
	private static final String UTF8 = "UTF-8";

	public static byte[] code(int op, String[] fields) {
		StringBuilder s = new StringBuilder(String.valueOf(op));
		try {
			for (String f : fields)
				s.append('.').append(Base64.encodeBase64((f == null ? "" : f).getBytes(UTF8)));
			return s.toString().getBytes(UTF8);
		} catch (Exception e) {
			U.outError("SrvRequest.code", e);
			return null;
		}
	}

	/**
	 * Returns null when the server cannot be reached.
	 */
	public static HttpResponse sendHttpPost(String url, byte[] body) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(20000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "text/plain");
			OutputStream out = c.getOutputStream();
			out.write(body);
			out.close();
			HttpResponse r = new HttpResponse(c.getResponseCode(), c.getResponseMessage());
			if (r.getCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = c.getInputStream();
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; )
					data.write(buf, 0, n);
				in.close();
				r.setData(data.toByteArray());
			}
			return r;
		} catch (Exception e) {
			U.outError("SrvRequest.sendHttpPost", e);
			return null;
		} finally {
			if (c != null)
				c.disconnect();
		}
	}

	/**
	 * Gives null for a missing or malformed body.
	 */
	public static byte[] decode(byte[] body) {
		if (body == null)
			return null;
		int i = 0;
		while (i < body.length && body[i] != '.')
			i++;
		try {
			int op = Integer.parseInt(new String(body, 0, i, UTF8));
			byte[] r = new byte[body.length - i + 1];
			r[0] = (byte) op;
			System.arraycopy(body, i, r, 1, body.length - i);
			return r;
		} catch (Exception e) {
			U.outError("SrvRequest.decode", e);
			return null;
		}
	}

	public static String[] getParams(byte[] data) {
		String[] f = new String(data, 1, data.length - 1).split("\\.", -1);
		String[] params = new String[f.length - 1];
		try {
			for (int i = 1; i < f.length; i++)
				params[i - 1] = new String(Base64.decodeBase64(f[i]), UTF8);
		} catch (Exception e) {
			U.outError("SrvRequest.getParams", e);
		}
		return params;
	}

	public static void sendSms(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
	}
}
