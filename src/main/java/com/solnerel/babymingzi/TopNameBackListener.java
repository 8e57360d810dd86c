package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Leaves Page_TopName (exitPage also ends its filter). */
public class TopNameBackListener implements OnClickListener {
	Page_TopName page;

	public TopNameBackListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.exitPage();
	}
}
