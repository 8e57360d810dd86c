package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the time dialog of Page_BaZi (id 1, DIALOG_TIME of its onCreateDialog).
 */
public class TimeButtonListener implements OnClickListener {
	Page_BaZi page;

	public TimeButtonListener(Page_BaZi page) {
		this.page = page;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		page.showDialog(Page_BaZi.DIALOG_TIME);
	}
}
