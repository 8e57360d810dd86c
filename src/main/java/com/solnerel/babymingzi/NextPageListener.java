package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Loads the next page of Page_Name316; on the last page it only says so.
 */
public class NextPageListener implements OnClickListener {
	Page_Name316 page;

	public NextPageListener(Page_Name316 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.nowpage >= page.allpages - 1) {
			page.showToast("已经是最后一页了");
			return;
		}
		page.nowpage++;
		page.prepareLoad();
	}
}
