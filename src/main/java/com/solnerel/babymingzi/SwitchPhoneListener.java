/*
 * Starts Page_SwitchVIP from the About page, where the VIP moves to another device's serial
 * number, with a right-to-left slide.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;

/** Opens the VIP transfer to a new phone. */
public class SwitchPhoneListener implements View.OnClickListener {
	PageAbout page;

	public SwitchPhoneListener(PageAbout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startActivity(new Intent(page, Page_SwitchVIP.class));
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
