/*
 * Fills item_namemean cells from NameEntry items and reuses recycled views; the surname is fixed
 * at construction and put before every name.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solnerel.data.NameEntry;

import java.util.List;

/** A cell of Page_NameMeanList's two-column grid: surname plus name, score (unless -1) and explanation. */
public class NameListAdapter extends ArrayAdapter<NameEntry> {
	String surname;

	public NameListAdapter(Activity context, List<NameEntry> items, String surname) {
		super(context, 0, items);
		this.surname = surname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new cell only when the grid has no recycled one to pass in.
		if (convertView == null)
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_namemean, null);
		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		TextView scoreView = (TextView) convertView.findViewById(R.id.score);
		TextView explainView = (TextView) convertView.findViewById(R.id.explain);
		NameEntry item = getItem(position);
		titleView.setText(surname + item.getName());
		explainView.setText(item.getExplain());
		if (item.getScore() == -1)
			scoreView.setVisibility(View.GONE);
		else {
			// A recycled cell may still be hidden from an unscored entry, so visibility is set
			// back each time.
			scoreView.setVisibility(View.VISIBLE);
			scoreView.setText(item.getScore() + "");
			// These are the same thresholds as ItemAdapter: 100 or more is red, 85 to 99 (for
			// example 90) takes the second color, and lower scores such as 60 take the third.
			scoreView.setTextColor(item.getScore() >= 100 ? Color.RED : item.getScore() >= 85 ? 0xFF337DE2 : 0xFF85B977);
		}
		return convertView;
	}
}
