// Stand-in for the WeChat Pay demo's HTTP helper (not available here): its only call is the billing order API, so nothing is sent and the answer is FAIL.
package net.sourceforge.simcpux;

public class HttpUtil {

	public static byte[] post(String url, String entity) {
		return "<xml><return_code>FAIL</return_code><return_msg>no billing service here</return_msg></xml>".getBytes();
	}
}
