package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.solnerel.data.NameEntry;

/**
 * Opens Page_NameInfo for the saved surname and the tapped name. Header, footer and blank cells
 * of the grid have no item and do nothing.
 */
public class PoemItemClickListener implements OnItemClickListener {
	Page_Poem page;

	public PoemItemClickListener(Page_Poem page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NameEntry entry = (NameEntry) parent.getItemAtPosition(position);
		if (entry == null) return;
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.surname);
		intent.putExtra("name", entry.getName());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
