package com.solnerel.babymingzi;

/** Closes the sliding menu once switchContent has queued the new content. */
public class SwitchDelayTask implements Runnable {
	MainActivity activity;

	public SwitchDelayTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getSlidingMenu().showContent();
	}
}
