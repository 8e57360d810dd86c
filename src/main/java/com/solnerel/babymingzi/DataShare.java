/*
 * Application-wide holder for the sancai and wuge lists, letting activities share them; the
 * setters keep the caller's list reference, not a copy.
 */
package com.solnerel.babymingzi;

import android.app.Application;

import com.solnerel.data.SancaiItem;
import com.solnerel.data.WugeItem;

import java.util.List;

public class DataShare extends Application {
	private List<SancaiItem> sancaiList;
	private List<WugeItem> wugeList;

	/**
	 * Returns null until setSancaiList has been called.
	 */
	public List<SancaiItem> getSancaiList() {
		return sancaiList;
	}

	public void setSancaiList(List<SancaiItem> items) {
		this.sancaiList = items;
	}

	/**
	 * Empties the stored list in place, so any holder of the same reference also sees it empty.
	 */
	public void clearSancaiList() {
		sancaiList.clear();
	}

	public List<WugeItem> getWugeList() {
		return wugeList;
	}

	public void setWugeList(List<WugeItem> items) {
		this.wugeList = items;
	}

	public void clearWugeList() {
		wugeList.clear();
	}
}
