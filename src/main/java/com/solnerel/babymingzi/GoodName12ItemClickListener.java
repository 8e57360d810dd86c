/*
 * Reads the tapped row by position from page.names and opens Page_NameInfo with page.xingshi as
 * the surname, sliding in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Opens Page_NameInfo for the surname plus the tapped good name.
 */
public class GoodName12ItemClickListener implements OnItemClickListener {
	Page_GoodName12 page;

	public GoodName12ItemClickListener(Page_GoodName12 page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.xingshi);
		// getNameOne is sent as it is, whereas GoodName1719ItemClickListener first strips a gender
		// mark.
		intent.putExtra("name", page.names.get(position).getNameOne());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
