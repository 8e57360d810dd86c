/*
 * Builds a plain-text ACTION_SEND intent with a fixed subject and recommendation text, and wraps
 * it in a chooser so the user picks the sharing app each time.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.view.View;

/** Shares the app's text through ACTION_SEND. */
public class ShareClickListener implements View.OnClickListener {
	MainActivity activity;

	public ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "宝宝起名");
		intent.putExtra(Intent.EXTRA_TEXT, "宝宝起名：起名、测名、八字、诗词取名，推荐给你！");
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
