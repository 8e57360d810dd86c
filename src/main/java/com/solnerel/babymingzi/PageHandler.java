/*
 * Drives the start screen from messages. START either moves on or reveals the enter button,
 * SHOW_DOWNLOAD turns off automatic entry and opens the download popup, PROGRESS updates that
 * popup, and FINISHED closes it and reveals the button. The handler binds to the looper of the
 * thread that creates it.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

/** Handles Page_Index's messages: the timed start (333), errors, and the data download. */
public class PageHandler extends Handler {
	static final int START = 333;
	static final int ERROR = -11;
	static final int SHOW_DOWNLOAD = 11;
	static final int PROGRESS = 12;
	static final int FINISHED = 13;
	Page_Index page;

	public PageHandler(Page_Index page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		// nothing for a start screen that has closed
		if (page.isFinishing() || page.isDestroyed())
			return;
		switch (msg.what) {
		case START:
			// Both flags must hold; otherwise the user enters with the button.
			if (page.dbReady && page.autoStart)
				openNext(page);
			else
				page.enterButton.setVisibility(View.VISIBLE);
			break;
		case ERROR:
			page.showToast((String) msg.obj);
			break;
		case SHOW_DOWNLOAD:
			// 下载期间不自动进入
			page.autoStart = false;
			DisplayMetrics dm = new DisplayMetrics();
			page.getWindowManager().getDefaultDisplay().getMetrics(dm);
			page.screenWidth = dm.widthPixels;
			page.showDownloadPopup((String) msg.obj);
			break;
		case PROGRESS:
			page.downloadProgress.setMax(msg.arg1);
			page.downloadProgress.setProgress(msg.arg2);
			// arg1 is the total and arg2 the count so far, in bytes. Integer division turns, for
			// example, 1536000 of 3072000 into "1500KB/3000KB".
			page.downloadText.setText("正在下载数据 " + msg.arg2 / 1024 + "KB/" + msg.arg1 / 1024 + "KB");
			break;
		case FINISHED:
			page.downloadPopup.dismiss();
			page.showToast((String) msg.obj);
			// autoStart was cleared when the download began, so leaving the start screen after a
			// download needs this button.
			page.enterButton.setVisibility(View.VISIBLE);
			break;
		}
	}

	/** Page_Introduce on the first start, else the main screen; the start screen closes. */
	static void openNext(Page_Index page) {
		Intent intent = new Intent();
		if (page.getSharedPreferences("myflag", 0).getBoolean("setdate", false)) {
			intent.setClass(page, MainActivity.class);
		} else {
			intent.setClass(page, Page_Introduce.class);
			intent.putExtra("pagein", 0);
		}
		page.startActivity(intent);
		page.finish();
	}
}
