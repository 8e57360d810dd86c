package com.solnerel.babymingzi;

import android.os.Message;

import com.solnerel.pay.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the text and this device's id to the maker's server (api/SwitchVip) and sends statusOk or
 * statusFail, with the server's message, to the page's handler.
 */
public class SwitchVipSubmitTask implements Runnable {
	Page_SwitchVIP page;
	String content;

	public SwitchVipSubmitTask(Page_SwitchVIP page) {
		this.page = page;
		this.content = page.contentEdit.getText().toString();
	}

	@Override
	public void run() {
		String answer = PayTask.post("api/SwitchVip", content + "|" + AppUtil.getDeviceId(page));
		Message msg = page.handler.obtainMessage(page.statusFail, "未连接上云端服务器！请检查您的手机网络！");
		if (answer != null) {
			try {
				JSONObject js = new JSONObject(answer);
				msg.obj = js.getString("Result");
				if (js.getBoolean("IsSuccess"))
					msg.what = page.statusOk;
			} catch (JSONException e) {
			}
		}
		page.handler.sendMessage(msg);
	}
}
