package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens the date dialog of Page_BaZi (id 0, DIALOG_DATE of its onCreateDialog).
 */
public class DateButtonListener implements OnClickListener {
	Page_BaZi page;

	public DateButtonListener(Page_BaZi page) {
		this.page = page;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		page.showDialog(Page_BaZi.DIALOG_DATE);
	}
}
