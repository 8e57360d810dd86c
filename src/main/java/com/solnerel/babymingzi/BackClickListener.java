/*
 * Ends the held activity on click and plays the slide-back transition.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.view.View;

/** Closes the page with the slide-back transition. */
public class BackClickListener implements View.OnClickListener {
	Activity activity;

	public BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// Called right after finish so the animation applies to this close; it is the reverse of
		// the right-enter, left-exit pair used when pages open.
		activity.overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
	}
}
