/*
 * Dialog button listener that finishes the Page_Introduce it was built with; which button was
 * pressed is ignored.
 */
package com.solnerel.babymingzi;

import android.content.DialogInterface;

/** Leaves the app from the introduction. */
public class IntroExitListener implements DialogInterface.OnClickListener {
	Page_Introduce page;

	public IntroExitListener(Page_Introduce page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.finish();
	}
}
