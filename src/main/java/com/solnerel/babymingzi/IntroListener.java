package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;

/** Shows the introduction again; opened with pagein 21 it only closes at the end. */
public class IntroListener implements View.OnClickListener {
	PageAbout page;

	public IntroListener(PageAbout page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(page, Page_Introduce.class);
		intent.putExtra("pagein", 21);
		page.startActivity(intent);
	}
}
