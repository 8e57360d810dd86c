package com.solnerel.pay;

import java.io.UnsupportedEncodingException;

/** Encodes text as the upper-case hex of its UTF-8 bytes (as SQLite's hex() writes it), and back. */
public class AlipayUserInfo {

	public String encode(String text) {
		StringBuilder sb = new StringBuilder();
		try {
			for (byte b : text.getBytes("UTF-8"))
				sb.append(String.format("%02X", b & 0xff));
		} catch (UnsupportedEncodingException e) {
		}
		return sb.toString();
	}

	public String decode(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
