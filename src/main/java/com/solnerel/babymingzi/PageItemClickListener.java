/*
 * Serves either page: each constructor sets one page field, and onItemClick checks which one is
 * set to choose that page's index and loader.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.PopupWindow;

/** A page number of the page selector of Page_Name316 or Page_NameMeanList: closes it and loads that page. */
public class PageItemClickListener implements OnItemClickListener {
	Page_Name316 namePage;
	Page_NameMeanList meanPage;
	PopupWindow popup;

	public PageItemClickListener(Page_Name316 page, PopupWindow popup) {
		this.namePage = page;
		this.popup = popup;
	}

	public PageItemClickListener(Page_NameMeanList page, PopupWindow popup) {
		this.meanPage = page;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.dismiss();
		if (namePage != null) {
			// The grid position is taken as the zero-based page index, so tapping the third cell
			// loads page index 2.
			namePage.nowpage = position;
			namePage.prepareLoad();
		} else {
			meanPage.pageIndex = position;
			meanPage.loadData();
		}
	}
}
