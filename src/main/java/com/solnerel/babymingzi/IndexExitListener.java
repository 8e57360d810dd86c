package com.solnerel.babymingzi;

import android.content.DialogInterface;

/** Leaves the app from the start screen. */
public class IndexExitListener implements DialogInterface.OnClickListener {
	Page_Index page;

	public IndexExitListener(Page_Index page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.finish();
	}
}
