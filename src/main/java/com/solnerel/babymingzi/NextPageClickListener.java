package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Loads the next page of Page_NameList; on the last page it only says so. */
public class NextPageClickListener implements OnClickListener {
	Page_NameList page;

	public NextPageClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.selected >= page.pageCount - 1) {
			page.showToast("已经是最后一页了");
			return;
		}
		page.selected++;
		page.loadNames();
	}
}
