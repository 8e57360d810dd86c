package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Loads the previous page of Page_NameList; on the first page it only says so. */
public class PrePageClickListener implements OnClickListener {
	Page_NameList page;

	public PrePageClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.selected <= 0) {
			page.showToast("已经是第一页了");
			return;
		}
		page.selected--;
		page.loadNames();
	}
}
