package com.solnerel.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Asks the maker's server whether the saved WeChat order (its trade number) was paid: paid saves
 * the payment; either answer settles the order and clears "WXOutTradNo"; without an answer the
 * order stays for a later check.
 */
public class WeChatOrderQuery extends AsyncTask<String, Void, Boolean> {
	Activity activity;

	public WeChatOrderQuery(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... tradeNo) {
		return PayTask.isPaid(PayTask.post("api/WXOrderQuery", tradeNo[0]));
	}

	@Override
	protected void onPostExecute(Boolean paid) {
		if (paid == null)
			return;
		if (paid)
			PayTask.savePaid(activity);
		SharedPreferences.Editor editor = activity.getSharedPreferences("myflag", 0).edit();
		editor.putString("WXOutTradNo", null);
		editor.commit();
	}
}
