package com.solnerel.babymingzi;

import android.view.View;
import android.widget.PopupWindow;

/** The popup's submit button: closes the popup and submits the VIP switch. */
public class SwitchVipPopupSubmitListener implements View.OnClickListener {
	Page_SwitchVIP page;
	PopupWindow popup;

	public SwitchVipPopupSubmitListener(Page_SwitchVIP page, PopupWindow popup) {
		this.page = page;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		page.submitRequest();
	}
}
