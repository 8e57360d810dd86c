/*
 * Starts Page_NameInfo with the page's surname as "xing" and the tapped entry's name as "name",
 * sliding it in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** Opens Page_NameInfo for the surname plus the tapped name of Page_TopName. */
public class TopNameItemClickListener implements OnItemClickListener {
	Page_TopName page;

	public TopNameItemClickListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.babyXing);
		// position indexes page.names directly, so it matches whichever order TopNameSortListener
		// last applied, score or load order.
		intent.putExtra("name", page.names.get(position).getName());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
