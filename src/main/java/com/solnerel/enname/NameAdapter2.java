/*
 * Adapter for Page_Rank's list that fills each row's rank and name views from a NameEntry2 in the
 * list it was given.
 */
package com.solnerel.enname;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnerel.babymingzi.R;

import java.util.List;

/**
 * Rows of Page_Rank: the rank and the name of each entry.
 */
public class NameAdapter2 extends ArrayAdapter<NameEntry2> {

	public NameAdapter2(Activity context, List<NameEntry2> entries) {
		// Resource 0 because getView inflates item_namerank itself.
		super(context, 0, entries);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; only a fresh row is inflated.
		if (convertView == null)
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_namerank, null);
		// The rank goes through String.valueOf because setText(int) would read the number as a
		// string resource id.
		NameEntry2 entry = getItem(position);
		((TextView) convertView.findViewById(R.id.rank)).setText(String.valueOf(entry.getRank()));
		((TextView) convertView.findViewById(R.id.name)).setText(entry.getName());
		return convertView;
	}
}
