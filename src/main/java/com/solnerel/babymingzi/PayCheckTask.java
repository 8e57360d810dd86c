package com.solnerel.babymingzi;

import com.solnerel.pay.PayTask;

/** Asks the maker's server in the background whether this device has paid, and saves a paid answer. */
public class PayCheckTask implements Runnable {
	MainActivity activity;

	public PayCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Boolean paid = PayTask.isPaid(PayTask.post("api/PayCheck", AppUtil.getDeviceId(activity) + "|" + AppUtil.appCode));
		if (paid != null && paid)
			PayTask.savePaid(activity);
	}
}
