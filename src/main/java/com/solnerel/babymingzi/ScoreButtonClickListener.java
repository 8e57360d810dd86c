package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Switches scoring of Page_NameList on or off and reloads the page. */
public class ScoreButtonClickListener implements OnClickListener {
	Page_NameList page;

	public ScoreButtonClickListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.sortByWuxing = !page.sortByWuxing;
		page.loadNames();
	}
}
