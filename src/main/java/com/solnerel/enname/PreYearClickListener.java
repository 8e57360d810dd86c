package com.solnerel.enname;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Moves Page_Rank to the previous year; at the first year it only says so.
 */
public class PreYearClickListener implements OnClickListener {
	Page_Rank page;

	public PreYearClickListener(Page_Rank page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.yearIndex <= 0) {
			page.showToast("已经是最早的年份了");
			return;
		}
		page.yearIndex--;
		page.button.setText(page.years[page.yearIndex] + "年排名");
		page.reloadNames();
	}
}
