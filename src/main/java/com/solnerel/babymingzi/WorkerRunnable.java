/*
 * Finds the classic texts behind page.givenName and posts them as a Poem list to page.uiHandler
 * under PageHandler2.MSG_POEMS. It hex-encodes the name's two characters to match dName, collects
 * the poem ids stored for them, then reads each poem's title, mode and author.
 */
package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnerel.data.Poem;
import com.solnerel.pay.AlipayUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the classics a two-character given name of Page_NameInfo comes from (the poemid of its
 * dName row) and hands them to the page's handler (PageHandler2).
 */
public class WorkerRunnable implements Runnable {
	Page_NameInfo page;

	public WorkerRunnable(Page_NameInfo page) {
		this.page = page;
	}

	@Override
	public void run() {
		List<Poem> found = new ArrayList<Poem>();
		// Without a database no message is posted at all.
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db == null)
			return;
		AlipayUserInfo codec = new AlipayUserInfo();
		Cursor c = null;
		try {
			List<String> ids = new ArrayList<String>();
			// fn and sn hold hex text, so both characters are encoded the same way; a given name
			// shorter than two characters throws here, is caught below, and an empty list is sent.
			c = db.rawQuery("select poemid from dName where fn=? and sn=? and poemid is not null", new String[] {
					codec.encode(page.givenName.substring(0, 1)), codec.encode(page.givenName.substring(1, 2)) });
			while (c.moveToNext()) {
				// poemid may list several ids with any separators: "12,7;12" gives 12 then 7; a
				// leading separator yields an empty piece, which the length check drops.
				for (String id : c.getString(0).split("[^0-9]+"))
					if (id.length() > 0 && !ids.contains(id))
						ids.add(id);
			}
			c.close();
			for (String id : ids) {
				c = db.rawQuery("select poem.mingcheng,poem.modeid,zuozhe.name from poem left join zuozhe"
						+ " on poem.zuozheid=zuozhe.id where poem.poemid=?", new String[] { id });
				// An id with no poem row is skipped.
				if (c.moveToFirst()) {
					Poem p = new Poem();
					p.setTitle(c.getString(0));
					p.setCategory(c.getInt(1));
					p.setAuthor(c.getString(2));
					found.add(p);
				}
				c.close();
			}
		} catch (Exception e) {
		} finally {
			if (c != null)
				c.close();
			db.close();
		}
		// After any failure, the poems found before it are still posted.
		page.uiHandler.obtainMessage(PageHandler2.MSG_POEMS, found).sendToTarget();
	}
}
