package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The page button of Page_Name316 opens its page selector.
 */
public class PagesClickListener implements OnClickListener {
	Page_Name316 page;

	public PagesClickListener(Page_Name316 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showPageSelector(page, v);
	}
}
