package com.solnerel.babymingzi;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/** Set on a popup's root view: a touch that no control of the popup takes dismisses it. */
public class PopupTouchListener implements View.OnTouchListener {
	Activity activity;
	PopupWindow popup;

	public PopupTouchListener(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && popup.isShowing())
			popup.dismiss();
		return true;
	}
}
