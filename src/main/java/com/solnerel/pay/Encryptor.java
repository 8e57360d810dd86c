package com.solnerel.pay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** Encodes posts to the maker's server as its protocol reads them: Base64 of the UTF-8 text. */
public class Encryptor {

	public String encrypt(String text) {
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Not a decoder: the key PayActivityV2 passes here is hidden and stays hidden, so the text
	 * comes back unchanged.
	 */
	public String decode(String text) {
		return text;
	}
}
