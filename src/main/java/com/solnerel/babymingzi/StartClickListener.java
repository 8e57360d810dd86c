package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;

/** Ends the introduction: marks it seen and opens the main screen, or only closes when opened from About. */
public class StartClickListener implements View.OnClickListener {
	Page_Introduce page;

	public StartClickListener(Page_Introduce page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.pageIn != 21) {
			page.getSharedPreferences("myflag", 0).edit().putBoolean("setdate", true).commit();
			page.startActivity(new Intent(page, MainActivity.class));
		}
		page.finish();
	}
}
