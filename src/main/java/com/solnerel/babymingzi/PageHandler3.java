/*
 * Main-looper handler through which Page_NameMeanList's loaders report. It updates the grid, page
 * label and loading dialog on the UI thread, and it also acts as the pay dialog's button listener.
 */
package com.solnerel.babymingzi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.PayActivityV2;

import java.util.List;

/**
 * Page_NameMeanList's handler: shows a loaded page (MSG_SCORE_DONE), a query error, the pay
 * prompt of an unscored page (MSG_PAY_PROMPT; 去付费 opens PayActivityV2) and the guide.
 */
public class PageHandler3 extends Handler implements DialogInterface.OnClickListener {
	Page_NameMeanList page;

	public PageHandler3(Page_NameMeanList page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Page_NameMeanList.MSG_SCORE_DONE:
			// A null obj leaves the current names in place, but the label is still refreshed and
			// the dialog dismissed.
			if (msg.obj != null) {
				page.nameList.clear();
				page.nameList.addAll((List<NameEntry>) msg.obj);
			}
			if (page.adapter != null)
				page.adapter.notifyDataSetChanged();
			// pageIndex is zero-based, so index 2 of 5 pages shows "3/5".
			page.pagesButton.setText((page.pageIndex + 1) + "/" + page.pageCount);
			if (page.loadingDialog != null)
				page.loadingDialog.dismiss();
			break;
		case Page_NameMeanList.MSG_ERROR:
			page.showToast("查询出错：" + msg.obj);
			break;
		case Page_NameMeanList.MSG_PAY_PROMPT:
			new AlertDialog.Builder(page).setTitle("提示")
					.setMessage("未付费只对前3页名字评分排序，付费后可对所有名字评分排序。")
					.setPositiveButton("去付费", this).setNegativeButton("取消", null).show();
			break;
		case Page_NameMeanList.MSG_GUIDE:
			// The guide is anchored to the page button.
			page.showGuide(page, page.pagesButton);
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the 去付费 button uses this listener; 取消 has none.
		page.startActivity(new Intent(page, PayActivityV2.class));
	}
}
