package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

/**
 * Loads the selected page of Page_NameMeanList in the background: counts the rows of whereClause
 * for pageCount, reads the page with queryPage and hands it to the handler (MSG_SCORE_DONE),
 * which puts it in the shown list.
 */
public class DataLoadThread implements Runnable {
	Page_NameMeanList page;

	public DataLoadThread(Page_NameMeanList page) {
		this.page = page;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = Page_NameMeanList.MSG_SCORE_DONE;
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db != null) {
			if (page.scoreCalculator == null)
				page.scoreCalculator = new ScoreCalculator(page, 1);
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select count(*) from" + page.whereClause, null);
				if (cursor.moveToFirst())
					page.pageCount = Math.max(1, (cursor.getInt(0) + page.pageSize - 1) / page.pageSize);
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
			msg.obj = page.queryPage(page.pageIndex, db);
			db.close();
		}
		page.handler.sendMessage(msg);
	}
}
