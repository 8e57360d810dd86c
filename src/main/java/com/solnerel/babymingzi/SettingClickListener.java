/*
 * Hands the page itself and the tapped view to Page_NameList.showAttrPopup, which opens the name
 * attribute popup.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Opens the name attribute popup of Page_NameList. */
public class SettingClickListener implements OnClickListener {
	Page_NameList page;

	public SettingClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showAttrPopup(page, v);
	}
}
