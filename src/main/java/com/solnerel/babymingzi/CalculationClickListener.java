package com.solnerel.babymingzi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/** 计算 of Page_NameList's attribute popup: opens Page_BaZi to work out the lacking element. */
public class CalculationClickListener implements OnClickListener {
	Page_NameList page;
	Context context;

	public CalculationClickListener(Page_NameList page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		page.startActivityForResult(new Intent(context, Page_BaZi.class), page.calDataRequest);
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
