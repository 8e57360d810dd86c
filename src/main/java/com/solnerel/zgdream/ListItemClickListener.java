package com.solnerel.zgdream;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import com.solnerel.babymingzi.AppUtil;

/**
 * A title of the grid opens its text from dream_zg.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {

	Page_DreamList page;

	public ListItemClickListener(Page_DreamList page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openInfo(page, "dream_zg", page.items.get(position).getId());
	}

	/**
	 * Reads title and text of the row with this ID from the table and opens them in
	 * Page_DreamInfo; nothing opens without a database or row.
	 */
	static void openInfo(Activity activity, String table, int id) {
		SQLiteDatabase database = AppUtil.openDatabase(activity);
		if (database == null)
			return;
		Cursor cursor = database.rawQuery("select title,content from " + table + " where ID=?",
				new String[] { String.valueOf(id) });
		try {
			if (cursor.moveToFirst()) {
				Intent intent = new Intent(activity, Page_DreamInfo.class);
				intent.putExtra("titles", cursor.getString(0));
				intent.putExtra("result", cursor.getString(1));
				activity.startActivity(intent);
			}
		} finally {
			cursor.close();
			database.close();
		}
	}
}
