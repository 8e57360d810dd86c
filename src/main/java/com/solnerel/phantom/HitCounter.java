package com.solnerel.phantom;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/** Counts a visit: a GET of the given url on a background thread; failures are ignored. */
public class HitCounter implements Runnable {
	Context context;
	String url;

	public HitCounter(Context context) {
		this.context = context;
	}

	public void addHit(String url) {
		this.url = url;
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.getResponseCode();
			con.disconnect();
		} catch (Exception e) {
		}
	}
}
