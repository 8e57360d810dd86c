/*
 * Starts Page_ShengxiaoInfo for the tapped sign, sliding it in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Opens Page_ShengxiaoInfo for the tapped sign.
 */
public class ShengxiaoItemClickListener implements OnItemClickListener {
	Page_Shengxiao page;

	public ShengxiaoItemClickListener(Page_Shengxiao page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(page, Page_ShengxiaoInfo.class);
		// The position indexes page.items directly, so that list must be the adapter's data in the
		// same order.
		intent.putExtra("name", page.items.get(position).getName());
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
