/*
 * Toggles Page_TopName's list order and relabels the button with the other choice; the class also
 * serves as the load-order comparator.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

import com.solnerel.data.NameEntry;

import java.util.Collections;
import java.util.Comparator;

/** Switches Page_TopName's list between score order (sortMode 1) and load order (0, by id). */
public class TopNameSortListener implements OnClickListener, Comparator<NameEntry> {
	Page_TopName page;

	public TopNameSortListener(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.sortMode == 0) {
			page.sortMode = 1;
			Collections.sort(page.names, new ScoreComparator(page));
			page.sortButton.setText("按载入顺序");
		} else {
			page.sortMode = 0;
			// Sorting by id restores load order, since TopNameFilterTask gives each entry its
			// running offset as id.
			Collections.sort(page.names, this);
			page.sortButton.setText("按分数排序");
		}
		page.adapter.notifyDataSetChanged();
	}

	@Override
	public int compare(NameEntry a, NameEntry b) {
		return a.getId() - b.getId();
	}
}
