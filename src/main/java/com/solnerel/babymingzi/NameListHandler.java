/*
 * Runs on the main looper, so loaders such as LoadNamesRunnable can post results from a background
 * thread and the views are changed on the UI thread. It also serves as the pay dialog's button
 * listener.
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
 * Page_NameList's handler: shows a loaded page (WHAT_INIT_WMQT), a query error, the pay prompt
 * of an unscored page (WHAT_NO_PAY; its 去付费 button opens PayActivityV2) and the guide.
 */
public class NameListHandler extends Handler implements DialogInterface.OnClickListener {
	Page_NameList page;

	public NameListHandler(Page_NameList page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case Page_NameList.WHAT_INIT_WMQT:
			// A null obj keeps the previous list, as when LoadNamesRunnable could not open the
			// database, but the label and dialog below still update.
			if (msg.obj != null) {
				page.nameList.clear();
				page.nameList.addAll((List<NameEntry>) msg.obj);
			}
			if (page.adapter != null)
				page.adapter.notifyDataSetChanged();
			// Shows the zero-based selected page as one-based: selected 0 of 12 pages reads
			// "1/12".
			page.pagesBt.setText((page.selected + 1) + "/" + page.pageCount);
			if (page.progressDialog != null)
				page.progressDialog.dismiss();
			break;
		case Page_NameList.WHAT_QUERY_ERROR:
			page.showToast("查询出错：" + msg.obj);
			break;
		case Page_NameList.WHAT_NO_PAY:
			new AlertDialog.Builder(page).setTitle("提示")
					.setMessage("未付费只对前3页名字评分排序，付费后可对所有名字评分排序。")
					.setPositiveButton("去付费", this).setNegativeButton("取消", null).show();
			break;
		case Page_NameList.WHAT_YINDAO:
			page.showYindao1Popup(page, page.pagesBt);
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button is given this listener; the negative button has none and just
		// closes the dialog.
		page.startActivity(new Intent(page, PayActivityV2.class));
	}
}
