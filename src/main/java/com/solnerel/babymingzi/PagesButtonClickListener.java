package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** The page button of Page_NameList opens its page selector. */
public class PagesButtonClickListener implements OnClickListener {
	Page_NameList page;

	public PagesButtonClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showPagePopup(page, v);
	}
}
