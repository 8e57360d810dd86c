package com.solnerel.babymingzi;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/** The page numbers of a page selector, one text cell each. */
public class PageNumberAdapter extends ArrayAdapter<Integer> {

	public PageNumberAdapter(Activity context, List<Integer> pages) {
		super(context, android.R.layout.simple_list_item_1, pages);
	}
}
