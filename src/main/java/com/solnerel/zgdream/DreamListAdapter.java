/*
 * ArrayAdapter that shows each DreamItem's title in a dreamitem_list row, reusing a recycled view
 * when one is given.
 */
package com.solnerel.zgdream;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnerel.babymingzi.R;

import java.util.List;

/**
 * List rows of dream titles.
 */
public class DreamListAdapter extends ArrayAdapter<DreamItem> {

	public DreamListAdapter(Activity context, List<DreamItem> items) {
		// The resource id 0 is not used by getView here, which inflates its own layout.
		super(context, 0, items);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// The context is cast to Activity for its inflater, so the adapter must be built with an
		// Activity, as the constructor demands.
		if (v == null)
			v = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.dreamitem_list, null);
		((TextView) v.findViewById(R.id.txt)).setText(getItem(position).getTitle());
		return v;
	}
}
