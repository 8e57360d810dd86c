/*
 * Uses the tapped position as an index into page.entries and toasts the name with its rank, as in
 * "name：第3名".
 */
package com.solnerel.enname;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Shows the tapped name of Page_Rank with its rank.
 */
public class ItemClickListener implements OnItemClickListener {
	Page_Rank page;

	public ItemClickListener(Page_Rank page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position must line up with page.entries, so the list has to show those entries in the
		// same order, with no header rows.
		NameEntry2 entry = page.entries.get(position);
		page.showToast(entry.getName() + "：第" + entry.getRank() + "名");
	}
}
