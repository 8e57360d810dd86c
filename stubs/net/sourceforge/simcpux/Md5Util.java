// Stand-in for the WeChat Pay demo's MD5 helper (not available here): the MD5 of the bytes as lower-case hex.
package net.sourceforge.simcpux;

import java.security.MessageDigest;

public class Md5Util {

	public static String md5(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digest.length; i++)
				sb.append(String.format("%02x", digest[i] & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
