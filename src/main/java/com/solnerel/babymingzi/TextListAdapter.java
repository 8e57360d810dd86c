package com.solnerel.babymingzi;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A plain list of texts, one line each. */
public class TextListAdapter extends ArrayAdapter<String> {

	public TextListAdapter(Context context, List<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
