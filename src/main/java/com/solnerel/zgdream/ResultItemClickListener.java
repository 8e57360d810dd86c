package com.solnerel.zgdream;

import android.view.View;
import android.widget.AdapterView;

/**
 * A title of the result list opens its text from dream_zg.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {

	Page_DreamResult page;

	public ResultItemClickListener(Page_DreamResult page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItemClickListener.openInfo(page, "dream_zg", page.items.get(position).getId());
	}
}
