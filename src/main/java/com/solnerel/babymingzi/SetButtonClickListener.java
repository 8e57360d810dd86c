/*
 * Toggles Page_NameList's setting bar: a visible llSettings is hidden, and a gone or invisible one
 * is shown, each through the page's own methods.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Shows or hides the setting bar of Page_NameList. */
public class SetButtonClickListener implements OnClickListener {
	Page_NameList page;

	public SetButtonClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.llSettings.getVisibility() == View.VISIBLE)
			page.hideSettingBar();
		else
			page.showSettingBar();
	}
}
