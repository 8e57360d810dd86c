/*
 * Takes the entry at the tapped position of page.favNames and opens Page_NameInfo with its surname
 * as xing and its given name as name, sliding in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solnerel.data.NameEntry;

/** Opens Page_NameInfo for the tapped favourite of Page_FavName. */
public class FavNameItemClickListener implements OnItemClickListener {
	Page_FavName page;

	public FavNameItemClickListener(Page_FavName page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes favNames directly, so the list must match what the grid shows.
		NameEntry item = page.favNames.get(position);
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", item.getXing());
		intent.putExtra("name", item.getName());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
