/*
 * Toggles Page_NameMeanList's setting bar by settingLayout's visibility, so the same button opens
 * and closes it: visible calls hideSettings, anything else showSettings.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Shows or hides the setting bar of Page_NameMeanList. */
public class SettingsClickListener2 implements OnClickListener {
	Page_NameMeanList page;

	public SettingsClickListener2(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.settingLayout.getVisibility() == View.VISIBLE)
			page.hideSettings();
		else
			page.showSettings();
	}
}
