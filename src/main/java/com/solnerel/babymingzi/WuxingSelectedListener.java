package com.solnerel.babymingzi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/** The five-element spinner of Page_NameList's attribute popup: the position is the wuxingId. */
public class WuxingSelectedListener implements OnItemSelectedListener {
	Page_NameList page;

	public WuxingSelectedListener(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		page.wuxingId = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
