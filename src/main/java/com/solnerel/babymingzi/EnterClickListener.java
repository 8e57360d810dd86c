package com.solnerel.babymingzi;

import android.view.View;

/** Opens the next screen from the start screen. */
public class EnterClickListener implements View.OnClickListener {
	Page_Index page;

	public EnterClickListener(Page_Index page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PageHandler.openNext(page);
	}
}
