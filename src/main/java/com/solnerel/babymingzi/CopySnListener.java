/*
 * On click, puts the about page's sn on the clipboard as plain text labelled "SN" and confirms
 * with a toast from that page.
 */
package com.solnerel.babymingzi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

/** Copies the device's SN to the clipboard. */
public class CopySnListener implements View.OnClickListener {
	PageAbout page;

	public CopySnListener(PageAbout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label only describes the clip; pasting yields page.sn.
		cm.setPrimaryClip(ClipData.newPlainText("SN", page.sn));
		page.showToast("SN已复制到剪贴板");
	}
}
