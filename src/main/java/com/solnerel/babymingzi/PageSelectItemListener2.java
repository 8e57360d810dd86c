package com.solnerel.babymingzi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

/** A page number of Page_NameList's selector: closes the selector and loads that page. */
public class PageSelectItemListener2 implements OnItemClickListener {
	Page_NameList page;
	PopupWindow popup;

	public PageSelectItemListener2(Page_NameList page, PopupWindow popup) {
		this.page = page;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		page.selected = position;
		page.loadNames();
	}
}
