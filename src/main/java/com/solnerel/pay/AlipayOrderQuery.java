package com.solnerel.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Asks the maker's server whether the Alipay order of this device (its device id is the trade
 * number) was paid: paid saves the payment when save is set; either answer settles the order and
 * clears "ZFBOutTradNo"; without an answer the order stays for a later check.
 */
public class AlipayOrderQuery extends AsyncTask<String, Void, Boolean> {
	Activity activity;
	boolean save;

	public AlipayOrderQuery(Activity activity, boolean save) {
		this.activity = activity;
		this.save = save;
	}

	@Override
	protected Boolean doInBackground(String... deviceId) {
		return PayTask.isPaid(PayTask.post("api/ZFBOrderQuery", deviceId[0]));
	}

	@Override
	protected void onPostExecute(Boolean paid) {
		if (paid == null)
			return;
		if (paid && save)
			PayTask.savePaid(activity);
		SharedPreferences.Editor editor = activity.getSharedPreferences("myflag", 0).edit();
		editor.putString("ZFBOutTradNo", null);
		editor.commit();
	}
}
