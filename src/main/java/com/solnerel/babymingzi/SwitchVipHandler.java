package com.solnerel.babymingzi;

import android.os.Handler;
import android.os.Message;

/** Ends the submit dialog and shows the server's answer; a done switch clears this device's paid flag. */
public class SwitchVipHandler extends Handler {
	Page_SwitchVIP page;

	public SwitchVipHandler(Page_SwitchVIP page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.progressDialog != null)
			page.progressDialog.dismiss();
		if (msg.what == page.statusOk)
			page.clearPayFlag();
		page.showToast((String) msg.obj);
	}
}
