package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** The page button of Page_NameMeanList opens its page selector. */
public class PagesClickListener3 implements OnClickListener {
	Page_NameMeanList page;

	public PagesClickListener3(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showPageSelector(page, v);
	}
}
