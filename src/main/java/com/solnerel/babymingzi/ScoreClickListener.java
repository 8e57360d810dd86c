package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Switches scoring of Page_Name316 on or off and reloads the page.
 */
public class ScoreClickListener implements OnClickListener {
	Page_Name316 page;

	public ScoreClickListener(Page_Name316 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sortByScore = !page.sortByScore;
		page.prepareLoad();
	}
}
