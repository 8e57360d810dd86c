/*
 * Main-looper handler that, on MSG_POEMS, replaces page.poems with the list in obj and sets a new
 * ClassicAdapter on the sicilist view.
 */
package com.solnerel.babymingzi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.solnerel.data.Poem;

import java.util.List;

/** Shows the classics WorkerRunnable found for Page_NameInfo's name in the page's classics list. */
public class PageHandler2 extends Handler {
	static final int MSG_POEMS = 256;
	Page_NameInfo page;

	public PageHandler2(Page_NameInfo page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_POEMS) {
			page.poems.clear();
			page.poems.addAll((List<Poem>) msg.obj);
			ListView list = (ListView) page.findViewById(R.id.sicilist);
			// Each message builds a fresh adapter, created as an inner-class instance of the page
			// over the same poems list.
			list.setAdapter(page.new ClassicAdapter(page, page.poems));
		}
	}
}
