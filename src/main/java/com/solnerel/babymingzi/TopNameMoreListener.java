package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** 继续筛选: filters the next candidates of Page_TopName, unless a run is going or the cap is reached. */
public class TopNameMoreListener implements OnClickListener {
	Page_TopName page;

	public TopNameMoreListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.loading) {
			page.showToast("正在筛选，请稍候");
			return;
		}
		if (page.loadedCount >= page.maxResults) {
			page.showToast("最多保留" + page.maxResults + "个名字");
			return;
		}
		page.startFilter(1);
	}
}
