/*
 * Asks the system to open a QQ chat with the support number through an mqqwpa link; when no
 * installed app can handle it, a toast shows the number instead.
 */
package com.solnerel.babymingzi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens a QQ chat with the support contact. */
public class QqListener implements View.OnClickListener {
	// 客服QQ号(占位)
	static final String SUPPORT_QQ = "12345";
	PageAbout page;

	public QqListener(PageAbout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		try {
			page.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + SUPPORT_QQ)));
		} catch (ActivityNotFoundException e) {
			page.showToast("未安装QQ，请添加客服QQ：" + SUPPORT_QQ);
		}
	}
}
