package com.solnerel.zgdream;

import android.view.View;
import android.widget.AdapterView;

/**
 * A title of the old version opens its text from dream_old.
 */
public class OldResultItemClickListener implements AdapterView.OnItemClickListener {

	OldDreamResult page;

	public OldResultItemClickListener(OldDreamResult page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListItemClickListener.openInfo(page, "dream_old", page.items.get(position).getId());
	}
}
