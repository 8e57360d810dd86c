/*
 * Starts an activity for a tapped dream category: position 0 opens OldDreamResult, and any other
 * position opens Page_DreamList with that category's id and name.
 */
package com.solnerel.zgdream;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Dream categories: position 0 (the fixed entry) opens the old text, any other its titles.
 */
public class ClassItemClickListener implements AdapterView.OnItemClickListener {

	Page_DreamActivity page;

	public ClassItemClickListener(Page_DreamActivity page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		if (position == 0) {
			intent.setClass(page, OldDreamResult.class);
		} else {
			// The position indexes classList directly, so the list holds an element at 0 that this
			// branch never reads.
			DreamClass item = page.classList.get(position);
			intent.putExtra("id", item.getId());
			intent.putExtra("title", item.getName());
			intent.putExtra("name", item.getName());
			intent.setClass(page, Page_DreamList.class);
		}
		page.startActivity(intent);
	}
}
