/*
 * Tap handler for Page_NameMeanList's grid that hands the page's surname and the tapped name to
 * Page_NameInfo.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/** Opens Page_NameInfo for the surname plus the tapped name of Page_NameMeanList. */
public class ItemClickListener2 implements OnItemClickListener {
	Page_NameMeanList page;

	public ItemClickListener2(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.surname);
		// The position indexes page.nameList directly, so that list must be the one the grid's
		// adapter shows, in the same order.
		intent.putExtra("name", page.nameList.get(position).getName());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
