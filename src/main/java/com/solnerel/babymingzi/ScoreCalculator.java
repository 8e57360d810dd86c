package com.solnerel.babymingzi;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnerel.data.SancaiItem;
import com.solnerel.data.WugeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scores a name as Page_NameInfo does: the five grids from the sName strokes, the sancai and wuge
 * scores from the lists Page_Index put into DataShare (100 where a pattern or number has no row),
 * and for calculateDetailedScore the pinyin offset, capped at 100.
 */
public class ScoreCalculator {
	String[] wuxingNames = new String[] { "金", "木", "水", "火", "土" };
	List<SancaiItem> sancaiList;
	List<WugeItem> wugeList;
	String dbPath;
	// 字 -> {笔画, 拼音偏移}; null when sName has no row
	Map<String, long[]> chars = new HashMap<String, long[]>();

	public ScoreCalculator(Context context) {
		DataShare share = (DataShare) context.getApplicationContext();
		sancaiList = share.getSancaiList() != null ? share.getSancaiList() : new ArrayList<SancaiItem>();
		wugeList = share.getWugeList() != null ? share.getWugeList() : new ArrayList<WugeItem>();
		dbPath = AppUtil.getDbPath(context);
	}

	/** Mode 1 is what callers pass for long lists; the strokes are cached in every mode. */
	public ScoreCalculator(Context context, int mode) {
		this(context);
	}

	/** The grid and sancai score, without the pinyin offset. */
	public int calculateScore(String surname, String name) {
		return score(surname, name, false);
	}

	/** The score Page_NameInfo shows: grid and sancai score plus the pinyin offset, at most 100. */
	public int calculateDetailedScore(String surname, String name) {
		return score(surname, name, true);
	}

	int score(String surname, String name, boolean withOffset) {
		String fullName = surname + name;
		loadChars(fullName);
		int[] strokes = new int[fullName.length()];
		long sum = 0;
		for (int k = 0; k < fullName.length(); k++) {
			long[] c = chars.get(fullName.substring(k, k + 1));
			if (c != null) {
				strokes[k] = (int) c[0];
				sum += c[1];
			}
		}
		boolean single = name.length() != 2;
		int[] ge = new int[5];
		int i;
		if (surname.length() > 1) {
			ge[0] = strokes[0] + strokes[1];
			ge[1] = strokes[1] + strokes[2];
			i = 2;
		} else {
			ge[0] = 1 + strokes[0];
			ge[1] = strokes[0] + strokes[1];
			i = 1;
		}
		for (int j = i; j < strokes.length; j++)
			ge[2] += strokes[j];
		if (single)
			ge[2]++;
		for (int m = 0; m < strokes.length; m++)
			ge[4] += strokes[m];

		String model = wuxingNames[element(ge[0]) - 1] + wuxingNames[element(ge[1]) - 1]
				+ wuxingNames[element(ge[2]) - 1];
		int sancaiScore = 100;
		for (SancaiItem s : sancaiList) {
			if (model.equals(s.getTitle())) {
				sancaiScore = s.getScore();
				break;
			}
		}
		int score = (int) (sancaiScore * 0.5F + 0.5F
				* ((wugeScore(ge[1]) * 3 + wugeScore(ge[2]) + wugeScore(ge[4])) / 5));
		if (withOffset)
			score += offset(sum);
		if (score > 100)
			score = 100;
		return score;
	}

	int wugeScore(int id) {
		for (WugeItem w : wugeList) {
			if (w.getId() == id)
				return w.getScore();
		}
		return 100;
	}

	/** Page_NameInfo.getStrokeElement's element: 1 金, 2 木, 3 水, 4 火, 5 土 by the last digit. */
	int element(int strokes) {
		int i = strokes % 10;
		if (i == 1 || i == 2)
			return 2;
		if (i == 3 || i == 4)
			return 4;
		if (i == 5 || i == 6)
			return 5;
		if (i == 7 || i == 8)
			return 1;
		return 3;
	}

	/** Page_NameInfo's offset, in the same order of remainders. */
	int offset(long sum) {
		if (sum % 51L == 23L)
			return 5;
		if (sum % 48L == 25L)
			return 1;
		if (sum % 200L == 23L)
			return 19;
		if (sum % 401L == 29L)
			return 31;
		if (sum % 100L == 15L)
			return 7;
		if (sum % 196L == 42L)
			return -7;
		if (sum % 57L == 31L)
			return -3;
		if (sum % 97L == 37L)
			return -1;
		return 0;
	}

	/** Reads strokes and the pinyin sum of each character not yet known from sName. */
	void loadChars(String fullName) {
		SQLiteDatabase db = null;
		try {
			for (int k = 0; k < fullName.length(); k++) {
				String zi = fullName.substring(k, k + 1);
				if (chars.containsKey(zi))
					continue;
				if (db == null)
					db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
				long[] c = null;
				Cursor cursor = db.rawQuery("select * from sName where name=?", new String[] { zi });
				if (cursor.moveToFirst()) {
					String pinyin = cursor.getString(cursor.getColumnIndex("spell"));
					int stroke = cursor.getInt(cursor.getColumnIndex("strokes"));
					c = new long[] { stroke, 0 };
					if (pinyin != null) {
						for (int i = 0; i < pinyin.length(); i++)
							c[1] += Math.abs((byte) pinyin.charAt(i));
						c[1] += stroke;
					}
				}
				cursor.close();
				chars.put(zi, c);
			}
		} catch (Exception e) {
		} finally {
			if (db != null)
				db.close();
		}
	}
}
