// Stand-in for the payment demo's order helper (not available here): builds, joins and signs an app pay order.
package alipay;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solnerel.babymingzi.AppUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlipayOrderUtil {

	/** The order parameters; out_trade_no is the device id, kept as "ZFBOutTradNo" for the later order query. */
	public static Map<String, String> buildOrder(Context context, String appId, boolean rsa2,
			String subject, String body, String totalAmount) {
		String outTradeNo = AppUtil.getDeviceId(context);
		SharedPreferences.Editor editor = context.getSharedPreferences("myflag", 0).edit();
		editor.putString("ZFBOutTradNo", outTradeNo);
		editor.commit();

		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", appId);
		params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
				+ "\"total_amount\":\"" + totalAmount + "\",\"subject\":\"" + subject + "\",\"body\":\""
				+ body + "\",\"out_trade_no\":\"" + outTradeNo + "\"}");
		params.put("charset", "utf-8");
		params.put("method", "alipay.trade.app.pay");
		params.put("sign_type", rsa2 ? "RSA2" : "RSA");
		params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("version", "1.0");
		return params;
	}

	/** key=value pairs in key order, values URL-encoded, joined by &. */
	public static String toQueryString(Map<String, String> params) {
		return join(params, true);
	}

	/** "sign=" and the URL-encoded signature of the unencoded pairs; an empty key gives an empty sign. */
	public static String signOrder(Map<String, String> params, String privateKey, boolean rsa2) {
		if (privateKey == null || privateKey.length() == 0)
			return "sign=";
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
			signature.initSign(key);
			signature.update(join(params, false).getBytes("UTF-8"));
			return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
			return "sign=";
		}
	}

	private static String join(Map<String, String> params, boolean encoded) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < keys.size(); i++) {
			String value = params.get(keys.get(i));
			if (i > 0)
				sb.append('&');
			sb.append(keys.get(i)).append('=').append(encoded ? encode(value) : value);
		}
		return sb.toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
