// Stand-in for WeChat's open SDK (not available here): no WeChat app here, so nothing is sent and no payment succeeds.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChat();
	}

	/** No WeChat app: registering, sending and handling all answer false. */
	static class NoWeChat implements IWXAPI {
		public boolean registerApp(String appId) {
			return false;
		}

		public boolean sendReq(BaseReq req) {
			return false;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return false;
		}
	}
}
