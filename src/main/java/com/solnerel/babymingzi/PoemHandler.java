package com.solnerel.babymingzi;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Page_Poem's handler: when PoemLoadThread is done (MSG_LOAD_DONE, 0x101) it puts the poem into
 * the header, shows the scored names and hides the progress row.
 */
public class PoemHandler extends Handler {
	Page_Poem page;

	public PoemHandler(Page_Poem page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == page.MSG_LOAD_DONE) {
			page.titleView.setText(page.poemTitle);
			page.authorView.setText("[" + page.poemDynasty + "] " + page.authorName);
			page.contentView.setText(page.poemContent);
			page.progressLayout.setVisibility(View.GONE);
			page.nameAdapter.notifyDataSetChanged();
		}
	}
}
