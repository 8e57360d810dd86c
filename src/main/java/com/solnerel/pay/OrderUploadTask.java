package com.solnerel.pay;

import android.app.Activity;
import android.os.AsyncTask;

/** Sends a pay record ("deviceid|price|userid|wx or zfb|days") to the maker's server. */
public class OrderUploadTask extends AsyncTask<String, Void, String> {
	Activity activity;

	public OrderUploadTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... payInfo) {
		return PayTask.post("api/PayUpload", payInfo[0]);
	}
}
