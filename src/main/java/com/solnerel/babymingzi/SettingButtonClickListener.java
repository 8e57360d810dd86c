/*
 * Hands the page as context and the tapped view to Page_NameMeanList.showNameDialog, which opens
 * the name attribute popup.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Opens the name attribute popup of Page_NameMeanList. */
public class SettingButtonClickListener implements OnClickListener {
	Page_NameMeanList page;

	public SettingButtonClickListener(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showNameDialog(page, v);
	}
}
