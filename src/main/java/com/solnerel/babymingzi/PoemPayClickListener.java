/*
 * Click handler for Page_Poem's pay footer that starts PayActivityV2, then sets the same slide-in
 * transition the other page openings use.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.solnerel.pay.PayActivityV2;

/** The pay footer's button: opens PayActivityV2. */
public class PoemPayClickListener implements OnClickListener {
	Page_Poem page;

	public PoemPayClickListener(Page_Poem page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startActivity(new Intent(page, PayActivityV2.class));
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
