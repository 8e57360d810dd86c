package com.solnerel.babymingzi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/** 计算 of Page_NameMeanList's attribute popup: opens Page_BaZi to work out the lacking element. */
public class CalculationClickListener2 implements OnClickListener {
	Page_NameMeanList page;
	Context context;

	public CalculationClickListener2(Page_NameMeanList page, Context context) {
		this.page = page;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		page.startActivity(new Intent(context, Page_BaZi.class));
		page.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}
