package com.solnerel.babymingzi;

import android.view.View;

/** Closes the download popup, which stops the DownloadThread; the enter button goes on. */
public class CancelDownloadListener implements View.OnClickListener {
	Page_Index page;

	public CancelDownloadListener(Page_Index page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.downloadPopup.dismiss();
		page.enterButton.setVisibility(View.VISIBLE);
	}
}
