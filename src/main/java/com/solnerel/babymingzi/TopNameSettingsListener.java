/*
 * Hands the page and the tapped view to showFilterPopup, where the score line and the count per
 * pass are set.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Opens the filter popup of Page_TopName. */
public class TopNameSettingsListener implements OnClickListener {
	Page_TopName page;

	public TopNameSettingsListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showFilterPopup(page, v);
	}
}
