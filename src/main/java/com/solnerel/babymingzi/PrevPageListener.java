package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Loads the previous page of Page_Name316; on the first page it only says so.
 */
public class PrevPageListener implements OnClickListener {
	Page_Name316 page;

	public PrevPageListener(Page_Name316 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.nowpage <= 0) {
			page.showToast("已经是第一页了");
			return;
		}
		page.nowpage--;
		page.prepareLoad();
	}
}
