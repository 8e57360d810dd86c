package com.solnerel.babymingzi;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the loading progress of a page's WebView in the activity's progress. */
public class WebChromeClientListener extends WebChromeClient {
	Activity activity;

	public WebChromeClientListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.setProgress(newProgress * 100);
	}
}
