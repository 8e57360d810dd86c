/*
 * Reads the tapped row by position from page.names and opens Page_NameInfo with page.xingshi and
 * the cleaned first name, sliding in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Opens Page_NameInfo for the surname plus the row's first name, without its gender mark.
 */
public class GoodName1719ItemClickListener implements OnItemClickListener {
	Page_GoodName1719 page;

	public GoodName1719ItemClickListener(Page_GoodName1719 page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both full-width marks are removed wherever they appear, so 子涵（女） becomes 子涵, and a name
		// without a mark passes through unchanged.
		String name = page.names.get(position).getNameOne().replace("（女）", "").replace("（男）", "");
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.xingshi);
		intent.putExtra("name", name);
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
