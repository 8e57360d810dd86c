package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * A name button of a Page_GoodName1719 row (both buttons use this class): opens Page_NameInfo for
 * the surname plus that name. It is built in the adapter and reaches the page through its context.
 */
public class NameOneClickListener implements OnClickListener {
	Page_GoodName1719.GoodName1719Adapter adapter;
	String name;

	public NameOneClickListener(Page_GoodName1719.GoodName1719Adapter adapter, String name) {
		this.adapter = adapter;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		Page_GoodName1719 page = (Page_GoodName1719) adapter.getContext();
		Intent intent = new Intent(page, Page_NameInfo.class);
		intent.putExtra("xing", page.xingshi);
		intent.putExtra("name", name);
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
