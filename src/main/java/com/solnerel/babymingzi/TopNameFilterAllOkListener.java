package com.solnerel.babymingzi;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solnerel.pay.PayConfig;

/**
 * 筛选计算所有: filters all totalCount candidates of Page_TopName at the score line given; refused
 * for unpaid users under the limit, and for a blank or non-numeric score line.
 */
public class TopNameFilterAllOkListener implements OnClickListener {
	Page_TopName page;
	EditText scoreEdit;
	PopupWindow pw;

	public TopNameFilterAllOkListener(Page_TopName page, EditText scoreEdit, PopupWindow pw) {
		this.page = page;
		this.scoreEdit = scoreEdit;
		this.pw = pw;
	}

	@Override
	public void onClick(View v) {
		if ((!PayConfig.paid) && (AppUtil.limitFlag % 10 == 1)) {
			page.showToast("未付费每次最多筛选" + page.maxResults + "条名字，付费后可筛选所有名字");
			return;
		}
		int score;
		try {
			score = Integer.parseInt(scoreEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			page.showToast("请输入分数线");
			return;
		}
		page.scoreLine = score;
		page.getPreferences(Context.MODE_PRIVATE).edit().putInt("scoreline", score).commit();
		page.pageSize = page.totalCount;
		page.maxResults = page.totalCount;
		pw.dismiss();
		page.startFilter(0);
	}
}
