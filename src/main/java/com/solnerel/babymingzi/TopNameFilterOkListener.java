package com.solnerel.babymingzi;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solnerel.pay.PayConfig;

/**
 * OK of Page_TopName's filter popup: takes and saves the score line and the number to filter each
 * time (unpaid users keep the limit of maxResults), then filters again from the start. A blank
 * or non-numeric field is refused.
 */
public class TopNameFilterOkListener implements OnClickListener {
	Page_TopName page;
	PopupWindow pw;
	EditText scoreEdit, numEdit;

	public TopNameFilterOkListener(Page_TopName page, PopupWindow pw, EditText scoreEdit, EditText numEdit) {
		this.page = page;
		this.pw = pw;
		this.scoreEdit = scoreEdit;
		this.numEdit = numEdit;
	}

	@Override
	public void onClick(View v) {
		int score, num;
		try {
			score = Integer.parseInt(scoreEdit.getText().toString().trim());
			num = Integer.parseInt(numEdit.getText().toString().trim());
		} catch (NumberFormatException e) {
			page.showToast("请输入分数线和筛选数量");
			return;
		}
		if ((!PayConfig.paid) && (AppUtil.limitFlag % 10 == 1) && num > page.maxResults) {
			page.showToast("未付费每次最多筛选" + page.maxResults + "条名字");
			num = page.maxResults;
		}
		page.scoreLine = score;
		page.pageSize = num;
		page.getPreferences(Context.MODE_PRIVATE).edit().putInt("scoreline", score).putInt("pagenums", num).commit();
		pw.dismiss();
		page.startFilter(0);
	}
}
