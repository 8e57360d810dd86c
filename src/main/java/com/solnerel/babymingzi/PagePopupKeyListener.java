/*
 * Consumes every back-key event it sees and closes the popup if it is open; other keys pass on.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Dismisses the popup on the back key. */
public class PagePopupKeyListener implements View.OnKeyListener {
	Activity activity;
	PopupWindow popup;

	public PagePopupKeyListener(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popup.isShowing())
				popup.dismiss();
			// Returning true even when the popup is already closed stops this back event from
			// going any further.
			return true;
		}
		return false;
	}
}
