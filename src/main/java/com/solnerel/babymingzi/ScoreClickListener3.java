package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Switches scoring of Page_NameMeanList on or off and reloads the page. */
public class ScoreClickListener3 implements OnClickListener {
	Page_NameMeanList page;

	public ScoreClickListener3(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.shouldScore = !page.shouldScore;
		page.loadData();
	}
}
