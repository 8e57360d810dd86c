/*
 * Opens Page_WebDis from the About page with the privacy policy address and title as extras.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;

/** Shows the privacy page. */
public class PrivacyListener implements View.OnClickListener {
	PageAbout page;

	public PrivacyListener(PageAbout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page, Page_WebDis.class);
		intent.putExtra("url", "http://coupon.appvendor.example/data/copyright/yinsi.html");
		intent.putExtra("name", "隐私政策");
		page.startActivity(intent);
		// Must follow startActivity directly for the right-to-left slide to replace the default
		// animation.
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
