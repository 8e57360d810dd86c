/*
 * Click handler that sends a dream as plain text through the system chooser; the subject is the
 * title, and the body is the title, a line break, then the text.
 */
package com.solnerel.zgdream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Shares a dream's title and text through the chooser.
 */
public class ShareClickListener implements View.OnClickListener {

	Activity activity;
	String title;
	String text;

	public ShareClickListener(Activity activity, String title, String text) {
		this.activity = activity;
		this.title = title;
		this.text = text;
	}

	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
