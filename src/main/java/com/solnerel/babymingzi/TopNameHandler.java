package com.solnerel.babymingzi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.solnerel.data.NameEntry;

import java.util.Collections;
import java.util.List;

/**
 * Page_TopName's handler: a filter run starts (MSG_START, arg1 the loadMode: 0 clears the list),
 * brings found names (MSG_PROGRESS, arg1 percent) and ends (MSG_FINISH); MSG_TIP shows the guide,
 * MSG_DONE ends the init dialog, starts the first run's filter and schedules the tip.
 */
public class TopNameHandler extends Handler {
	// Page_TopName's private codes
	static final int MSG_START = 257;
	static final int MSG_PROGRESS = 258;
	static final int MSG_FINISH = 259;
	Page_TopName page;

	public TopNameHandler(Page_TopName page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_START:
			if (msg.arg1 == 0) {
				page.names.clear();
				page.adapter.notifyDataSetChanged();
			}
			break;
		case MSG_PROGRESS:
			page.names.addAll((List<NameEntry>) msg.obj);
			if (page.sortMode == 1)
				Collections.sort(page.names, new ScoreComparator(page));
			page.adapter.notifyDataSetChanged();
			page.progressBar.setProgress(msg.arg1);
			page.gaofenView.setText("已筛选" + page.progressCount + "条，" + page.scoreLine + "分以上" + page.loadedCount + "个");
			break;
		case MSG_FINISH:
			page.stopButton.setVisibility(View.GONE);
			page.progressBar.setVisibility(View.GONE);
			page.gaofenView.setText("共" + page.totalCount + "条，已筛选" + page.progressCount + "条，" + page.scoreLine + "分以上"
					+ page.loadedCount + "个");
			break;
		case Page_TopName.MSG_TIP:
			page.showGuidePopup(page, page.gaofenView);
			break;
		case Page_TopName.MSG_DONE:
			if (page.loadingDialog != null)
				page.loadingDialog.dismiss();
			if (Page_TopName.firstRun) {
				Page_TopName.firstRun = false;
				page.startFilter(0);
			}
			page.showTipOnce();
			break;
		}
	}
}
