package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Loads the previous page of Page_NameMeanList; on the first page it only says so. */
public class PreviousClickListener implements OnClickListener {
	Page_NameMeanList page;

	public PreviousClickListener(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.pageIndex <= 0) {
			page.showToast("已经是第一页了");
			return;
		}
		page.pageIndex--;
		page.loadData();
	}
}
