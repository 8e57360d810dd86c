package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

/**
 * Loads the selected page of Page_NameList in the background: counts the rows of whereClause for
 * pageCount, reads the page with queryNames and hands it to the handler (WHAT_INIT_WMQT), which
 * puts it in the shown list.
 */
public class LoadNamesRunnable implements Runnable {
	Page_NameList page;

	public LoadNamesRunnable(Page_NameList page) {
		this.page = page;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = Page_NameList.WHAT_INIT_WMQT;
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db != null) {
			if (page.scoreCalculator == null)
				page.scoreCalculator = new ScoreCalculator(page, 1);
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select count(*) from" + page.whereClause, null);
				if (cursor.moveToFirst())
					page.pageCount = Math.max(1, (cursor.getInt(0) + page.pageNum - 1) / page.pageNum);
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
			msg.obj = page.queryNames(page.selected, db);
			db.close();
		}
		page.handler.sendMessage(msg);
	}
}
