package com.solnerel.babymingzi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

/** The five-element spinner of Page_NameMeanList's attribute popup: the position is the wuxingId. */
public class SpinnerSelectListener implements OnItemSelectedListener {
	Page_NameMeanList page;

	public SpinnerSelectListener(Page_NameMeanList page) {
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
