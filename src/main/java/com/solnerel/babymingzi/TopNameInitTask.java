/*
 * Counts the rows of page.sqlItem into totalCount, then always sends MSG_DONE, so the handler ends
 * the loading dialog even when the database fails to open or the query throws.
 */
package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Counts the candidates of Page_TopName's sqlItem (totalCount), then tells the handler (MSG_DONE). */
public class TopNameInitTask implements Runnable {
	Page_TopName page;

	public TopNameInitTask(Page_TopName page) {
		this.page = page;
	}

	@Override
	public void run() {
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db != null) {
			Cursor cursor = null;
			try {
				// sqlItem supplies its own leading space after from.
				cursor = db.rawQuery("select count(*) from" + page.sqlItem, null);
				if (cursor.moveToFirst())
					page.totalCount = cursor.getInt(0);
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
			db.close();
		}
		page.handler.sendEmptyMessage(Page_TopName.MSG_DONE);
	}
}
