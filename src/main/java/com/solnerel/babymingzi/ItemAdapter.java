/*
 * Adapter for the name grid: each cell shows the stored surname joined to the entry's name, and a
 * colored score.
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

/** A name grid cell: surname plus name, and the score unless it is -1 (not scored). */
public class ItemAdapter extends ArrayAdapter<NameEntry> {
	String surname;

	public ItemAdapter(Activity context, List<NameEntry> items, String surname) {
		super(context, 0, items);
		this.surname = surname;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid passes one, and inflates item_namelist only for a
		// new cell.
		if (convertView == null)
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_namelist, null);
		TextView titleView = (TextView) convertView.findViewById(R.id.title);
		TextView scoreView = (TextView) convertView.findViewById(R.id.score);
		NameEntry item = getItem(position);
		titleView.setText(surname + item.getName());
		// 100及以上红色, 85-99蓝色, 其余绿色
		if (item.getScore() == -1)
			scoreView.setVisibility(View.GONE);
		else {
			// Visibility is set back because a recycled cell may have been hidden by an earlier
			// unscored entry.
			scoreView.setVisibility(View.VISIBLE);
			scoreView.setText(item.getScore() + "");
			// For example, a score of 92 fails the first test and takes the second color, and 70
			// falls through to the last.
			if (item.getScore() >= 100)
				scoreView.setTextColor(Color.RED);
			else if (item.getScore() >= 85)
				scoreView.setTextColor(0xFF337DE2);
			else
				scoreView.setTextColor(0xFF85B977);
		}
		return convertView;
	}
}
