package com.solnerel.babymingzi;

import android.app.Application;

import com.solnerel.data.SancaiItem;
import com.solnerel.data.WugeItem;

import java.util.List;

/**
 * Application subclass holding lists shared across screens; the setters store the caller's list
 * reference, and the clear methods need a list to have been set first.
 */
public class DataShare extends Application {
	private List<SancaiItem> categories;
	private List<WugeItem> surnames;

	/**
	 * Returns null until setSancaiList has been called.
	 */
	public List<SancaiItem> getSancaiList() {
		return categories;
	}

	public void setSancaiList(List<SancaiItem> items) {
		this.categories = items;
	}

	public void clearSancaiList() {
		categories.clear();
	}

	public List<WugeItem> getWugeList() {
		return surnames;
	}

	public void setWugeList(List<WugeItem> items) {
		this.surnames = items;
	}

	public void clearWugeList() {
		surnames.clear();
	}
}
