/*
 * Clears page.loading, which TopNameFilterTask checks before each row, so the pass ends after the
 * current name.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Stops the running filter of Page_TopName. */
public class TopNameStopListener implements OnClickListener {
	Page_TopName page;

	public TopNameStopListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.loading = false;
	}
}
