package com.solnerel.babymingzi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnerel.data.Poem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads poems and their authors from the installed database. A poem's subtitle is its author's
 * name; an author is a Poem2 whose modeId is its id, title its name, subtitle its dynasty and
 * content its sort letter. A database that can't be opened throws, which the pages report.
 */
public class Cuser {
	static final String POEMS = "select poem.poemid,poem.mingcheng,poem.yuanwen,poem.fanyi,poem.modeid,"
			+ "zuozhe.name from poem left join zuozhe on poem.zuozheid=zuozhe.id ";
	static final String AUTHORS = "select id,name,chaodai,letter from zuozhe ";

	/** One page (zero-based) of poems; whereClause is empty or "where ..." on the poem columns. */
	public static List<Poem2> loadPoems(int page, int pageSize, String whereClause) {
		return query(POEMS + whereClause + " order by poem.poemid limit ? offset ?",
				new String[] { "" + pageSize, "" + page * pageSize }, false);
	}

	public static List<Poem2> loadAuthorList() {
		return query(AUTHORS + "order by letter,id", null, true);
	}

	public static List<Poem2> loadAuthorListByKeyword(String keyword) {
		return query(AUTHORS + "where name like ? order by letter,id", new String[] { "%" + keyword + "%" }, true);
	}

	public static List<Poem2> loadPoemListByAuthorId(int id) {
		return query(POEMS + "where poem.zuozheid=? order by poem.poemid", new String[] { "" + id }, false);
	}

	static List<Poem2> query(String sql, String[] args, boolean authors) {
		List<Poem2> list = new ArrayList<Poem2>();
		// the path does not depend on the context
		SQLiteDatabase db = SQLiteDatabase.openDatabase(AppUtil.getDbPath(null), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery(sql, args);
			while (c.moveToNext()) {
				Poem2 p = new Poem2();
				if (authors) {
					p.setModeId(c.getInt(0));
					p.setTitle(c.getString(1));
					p.setSubtitle(c.getString(2));
					p.setContent(c.getString(3));
				} else {
					p.setId(c.getInt(0));
					p.setTitle(c.getString(1));
					p.setContent(c.getString(2));
					p.setTranslation(c.getString(3));
					p.setModeId(c.getInt(4));
					p.setSubtitle(c.getString(5));
				}
				list.add(p);
			}
			c.close();
		} finally {
			db.close();
		}
		return list;
	}
}
