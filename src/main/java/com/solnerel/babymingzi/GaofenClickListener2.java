/*
 * Does the same as GaofenClickListener for Page_NameMeanList: its surname, name options, where
 * clause and title go into the same extras, and Page_TopName opens sliding in from the right.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/** 高分: opens Page_TopName on the current query of Page_NameMeanList. */
public class GaofenClickListener2 implements OnClickListener {
	Page_NameMeanList page;

	public GaofenClickListener2(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page, Page_TopName.class);
		intent.putExtra("babyXing", page.surname);
		intent.putExtra("single_word", page.singleWord);
		intent.putExtra("singlename", page.singleName);
		intent.putExtra("firstname", page.firstName);
		intent.putExtra("sqlItem", page.whereClause);
		// This page keeps no name mode, so NAMEMODE is fixed at 0, matching the namemode 0 that
		// ContentFragment sends to Page_NameMeanList.
		intent.putExtra("NAMEMODE", 0);
		intent.putExtra("titlename", page.title);
		page.startActivity(intent);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
