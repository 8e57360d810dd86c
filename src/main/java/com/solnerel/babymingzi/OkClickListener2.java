package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;

/** OK of Page_NameMeanList's attribute popup: takes the fixed character, rebuilds the query and reloads. */
public class OkClickListener2 implements OnClickListener {
	Page_NameMeanList page;
	EditText etSingle;
	PopupWindow popup;

	public OkClickListener2(Page_NameMeanList page, EditText etSingle, PopupWindow popup) {
		this.page = page;
		this.etSingle = etSingle;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		page.singleWord = etSingle.getText().toString().trim();
		popup.dismiss();
		page.buildQuery();
		page.loadData();
	}
}
