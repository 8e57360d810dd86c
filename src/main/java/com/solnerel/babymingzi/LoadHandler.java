package com.solnerel.babymingzi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the UI thread after a LoadThread: refreshes the grid and the page button, ends the dialog.
 */
public class LoadHandler extends Handler {
	Page_Name316 page;

	public LoadHandler(Page_Name316 page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		page.adapter.notifyDataSetChanged();
		page.pagesButton.setText((page.nowpage + 1) + "/" + page.allpages);
		if (page.progressDialog != null)
			page.progressDialog.dismiss();
	}
}
