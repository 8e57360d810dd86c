package com.solnerel.babymingzi;

import android.view.View;

/** Refuses an empty text, else asks in a popup before submitting the VIP switch. */
public class SwitchVipCommitListener implements View.OnClickListener {
	Page_SwitchVIP page;

	public SwitchVipCommitListener(Page_SwitchVIP page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		String text = page.contentEdit.getText().toString();
		if (text.length() == 0) {
			page.showToast("请输入新手机的序列号！");
			return;
		}
		page.showPopup(page, v, "VIP将转移到序列号为<br>" + text + "<br>的手机，本机将不再是VIP。确定提交吗？");
	}
}
