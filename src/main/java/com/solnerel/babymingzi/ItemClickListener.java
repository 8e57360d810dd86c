package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Item click of two pages: on Page_BaiJiaXing it pops up the surname's origin, on Page_Name316 it
 * opens Page_NameInfo for the surname plus the tapped name.
 */
public class ItemClickListener implements OnItemClickListener {
	Page_BaiJiaXing surnamePage;
	Page_Name316 namePage;

	public ItemClickListener(Page_BaiJiaXing page) {
		this.surnamePage = page;
	}

	public ItemClickListener(Page_Name316 page) {
		this.namePage = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (surnamePage != null) {
			surnamePage.showSurnameOrigin(surnamePage, view, surnamePage.surnames.get(position).getXing());
			return;
		}
		Intent intent = new Intent(namePage, Page_NameInfo.class);
		intent.putExtra("xing", namePage.nameXingshi);
		intent.putExtra("name", namePage.items.get(position).getName());
		namePage.startActivity(intent);
		namePage.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
