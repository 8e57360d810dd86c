package com.solnerel.babymingzi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.Settings;

import java.util.UUID;

/**
 * Shared settings and helpers: where the names database lives, the device id and the values the
 * pages read from the maker's configuration.
 */
public class AppUtil {
	// 数据库目录(外部存储)
	public static String dbDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/babymingzi";
	public static int adFlag = 0;
	// 末位为1时未付费用户受限
	public static int userGroup = 1;
	public static int limitFlag = 1;
	public static int configCode = 0;
	public static String userId = "0";
	public static String appCode = "qiming";
	public static String serverUrl = "http://pay.example/";

	/** The database copy, chosen as Page_Index.prepareDatabaseFile chooses its folder. */
	public static String getDbPath(Context context) {
		String path = dbDirectory;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			path = "/data/data/com.solnerel.babymingzi/databases";
		return path + "/" + "data20160825.db";
	}

	/** Opens the installed copy read-write; null when it is missing or can't be opened. */
	public static SQLiteDatabase openDatabase(Activity activity) {
		try {
			return SQLiteDatabase.openDatabase(getDbPath(activity), null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			return null;
		}
	}

	/** ANDROID_ID, or a UUID saved in the "myflag" preferences when there is none. */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0)
			return id;
		SharedPreferences sp = context.getSharedPreferences("myflag", 0);
		id = sp.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("uuid", id).commit();
		}
		return id;
	}
}
