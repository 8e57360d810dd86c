package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Loads the next page of Page_NameMeanList; on the last page it only says so. */
public class NextClickListener implements OnClickListener {
	Page_NameMeanList page;

	public NextClickListener(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.pageIndex >= page.pageCount - 1) {
			page.showToast("已经是最后一页了");
			return;
		}
		page.pageIndex++;
		page.loadData();
	}
}
