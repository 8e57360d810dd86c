/*
 * One filter pass of Page_TopName: candidates are read in randNum order starting at page.offset,
 * scored with the page's ScoreCalculator, and posted in batches to TopNameHandler. The counters it
 * advances on the page persist, so a loadMode 1 pass resumes at the next unscored row. loading is
 * cleared and MSG_FINISH sent at the end, even when the database cannot be opened.
 */
package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.AlipayUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores the next pageSize candidates of Page_TopName from offset (loadMode 0 starts over at the
 * first, 1 goes on) and keeps those at or above scoreLine, at most maxResults in all. Found names
 * go to the handler in batches (MSG_PROGRESS); the stop button (loading false) or leaving the
 * page ends it early.
 */
public class TopNameFilterTask implements Runnable {
	Page_TopName page;
	int loadMode;

	public TopNameFilterTask(Page_TopName page, int loadMode) {
		this.page = page;
		this.loadMode = loadMode;
	}

	@Override
	public void run() {
		page.loading = true;
		if (loadMode == 0) {
			page.offset = 0;
			page.loadedCount = 0;
			page.progressCount = 0;
		}
		page.handler.obtainMessage(TopNameHandler.MSG_START, loadMode, 0).sendToTarget();
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db != null) {
			// The calculator is kept on the page so its character cache lasts across passes.
			if (page.filterWorker == null)
				page.filterWorker = new ScoreCalculator(page, 1);
			// 单字表只有name列；指定了一个字时与它拼成双字名
			boolean single = page.sqlItem.contains(" sName ");
			// Only rows from the single-character table are joined with the fixed character;
			// two-column rows already hold whole names.
			boolean join = !page.singleName && !TextUtils.isEmpty(page.singleWord);
			AlipayUserInfo codec = new AlipayUserInfo();
			List<NameEntry> found = new ArrayList<NameEntry>();
			int done = 0;
			Cursor c = null;
			try {
				c = db.rawQuery("select " + (single ? "name" : "fn,sn") + " from" + page.sqlItem
						+ " order by randNum asc LIMIT " + page.pageSize + " offset " + page.offset, null);
				while (page.loading && !page.exitRequested && page.loadedCount < page.maxResults && c.moveToNext()) {
					String name;
					if (!single)
						name = codec.decode(c.getString(0)) + codec.decode(c.getString(1));
					else if (!join)
						name = c.getString(0);
					else
						name = page.firstName ? page.singleWord + c.getString(0) : c.getString(0) + page.singleWord;
					int score = page.filterWorker.calculateScore(page.babyXing, name);
					// Advanced per row so a later loadMode 1 query starts just past it; the id set
					// below takes this new value, giving 1, 2, 3 in load order.
					page.offset++;
					page.progressCount++;
					done++;
					if (score >= page.scoreLine) {
						NameEntry e = new NameEntry();
						e.setName(name);
						e.setScore(score);
						// 载入顺序
						e.setId(page.offset);
						found.add(e);
						page.loadedCount++;
					}
					// Every 20 rows the batch goes out with the percent done, e.g. 40 rows of
					// pageSize 200 gives 20; a fresh list leaves the sent one to the handler.
					if (done % 20 == 0) {
						page.handler.obtainMessage(TopNameHandler.MSG_PROGRESS, done * 100 / page.pageSize, 0, found).sendToTarget();
						found = new ArrayList<NameEntry>();
					}
				}
			} catch (Exception e) {
			} finally {
				if (c != null)
					c.close();
				db.close();
			}
			// Sends the remainder, possibly empty; Math.max keeps a pageSize of 0 from dividing by
			// zero.
			page.handler.obtainMessage(TopNameHandler.MSG_PROGRESS, done * 100 / Math.max(1, page.pageSize), 0, found).sendToTarget();
		}
		page.loading = false;
		page.handler.sendEmptyMessage(TopNameHandler.MSG_FINISH);
	}
}
