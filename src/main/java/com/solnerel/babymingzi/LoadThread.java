package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Loads one page of Page_Name316 in the background: counts the rows of queryTable for allpages,
 * fills the page's items with loadPage, then tells loadHandler.
 */
public class LoadThread implements Runnable {
	Page_Name316 page;

	public LoadThread(Page_Name316 page) {
		this.page = page;
	}

	@Override
	public void run() {
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db != null) {
			if (page.scoreCalculator == null)
				page.scoreCalculator = new ScoreCalculator(page);
			Cursor cursor = null;
			try {
				cursor = db.rawQuery("select count(*) from " + page.queryTable, null);
				if (cursor.moveToFirst()) {
					int rows = cursor.getInt(0);
					page.allpages = (rows + page.pageGroup - 1) / page.pageGroup;
				}
			} finally {
				if (cursor != null) cursor.close();
			}
			page.loadPage(page.nowpage, db);
			db.close();
		}
		page.loadHandler.sendEmptyMessage(0);
	}
}
