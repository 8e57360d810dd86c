package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.AlipayUserInfo;

/**
 * Page_Poem's loader: reads the poem (title, author and dynasty, text) and the names whose dName
 * row points at it, scores them with scoreNames() and tells the handler (MSG_LOAD_DONE, 0x101).
 * The grid's adapter counts the new names only when the handler notifies it.
 */
public class PoemLoadThread extends Thread {
	Page_Poem page;

	public PoemLoadThread(Page_Poem page) {
		this.page = page;
	}

	@Override
	public void run() {
		SQLiteDatabase db = AppUtil.openDatabase(page);
		if (db == null) return;
		Cursor c = null;
		try {
			String id = String.valueOf(page.poemId);
			c = db.rawQuery("select p.mingcheng, p.yuanwen, z.name, z.chaodai from poem p left join zuozhe z on p.zuozheid=z.id where p.poemid=?", new String[] { id });
			if (c.moveToFirst()) {
				page.poemTitle = c.getString(0);
				page.poemContent = c.getString(1);
				page.authorName = c.isNull(2) ? "" : c.getString(2);
				page.poemDynasty = c.isNull(3) ? "" : c.getString(3);
			}
			c.close();
			// As Page_NameList matches the id in a name's comma-separated poemid text.
			c = db.rawQuery("select fn,sn from dName where ','||poemid||',' like ?", new String[] { "%," + id + ",%" });
			AlipayUserInfo codec = new AlipayUserInfo();
			while (c.moveToNext()) {
				NameEntry entry = new NameEntry();
				entry.setName(codec.decode(c.getString(0)) + codec.decode(c.getString(1)));
				entry.setScore(-1);
				page.names.add(entry);
			}
		} finally {
			if (c != null) c.close();
			db.close();
		}
		page.scoreNames();
		Message msg = new Message();
		msg.what = page.MSG_LOAD_DONE;
		page.handler.sendMessage(msg);
	}
}
