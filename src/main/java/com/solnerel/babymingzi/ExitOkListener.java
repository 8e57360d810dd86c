/*
 * Dismisses the popup and then finishes the given activity on click.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/** Closes the exit popup and leaves the app. */
public class ExitOkListener implements View.OnClickListener {
	Activity activity;
	PopupWindow popup;

	public ExitOkListener(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		// The popup is dismissed first so it is not left attached to a closing window.
		activity.finish();
	}
}
