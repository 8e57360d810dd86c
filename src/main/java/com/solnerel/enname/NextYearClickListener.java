package com.solnerel.enname;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Moves Page_Rank to the next year; at the last year it only says so.
 */
public class NextYearClickListener implements OnClickListener {
	Page_Rank page;

	public NextYearClickListener(Page_Rank page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.yearIndex >= page.years.length - 1) {
			page.showToast("已经是最新的年份了");
			return;
		}
		page.yearIndex++;
		page.button.setText(page.years[page.yearIndex] + "年排名");
		page.reloadNames();
	}
}
