/*
 * Click handler for a popup control: any click closes the popup passed to the constructor.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/** Dismisses the popup on click. */
public class PopupExitListener implements View.OnClickListener {
	Activity activity;
	PopupWindow popup;

	public PopupExitListener(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
