package com.solnerel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solnerel.babymingzi.AppUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the maker's server (api/PayCheck) whether this device has paid and, when save is set,
 * saves a paid answer; handleExpired() ends a payment whose "qixiandate" has passed. The static
 * helpers serve the other pay queries too.
 */
public class PayTask extends AsyncTask<String, Void, Boolean> {
	Activity activity;
	boolean save;

	public PayTask(Activity activity, boolean save) {
		this.activity = activity;
		this.save = save;
	}

	/** The database path the caller passes is not needed by the query. */
	@Override
	protected Boolean doInBackground(String... dbPath) {
		return isPaid(post("api/PayCheck", AppUtil.getDeviceId(activity) + "|" + AppUtil.appCode));
	}

	/** Only a paid answer is saved; unpaid or no answer leaves the saved state as it is. */
	@Override
	protected void onPostExecute(Boolean paid) {
		if (save && paid != null && paid)
			savePaid(activity);
	}

	public void handleExpired() {
		PayConfig.paid = false;
		SharedPreferences.Editor editor = activity.getSharedPreferences("myflag", 0).edit();
		editor.putBoolean("payapp", false);
		editor.commit();
	}

	/** Posts content, as Encryptor encodes it, to AppUtil.serverUrl + api; the reply, or null without a connection. */
	public static String post(String api, String content) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(AppUtil.serverUrl + api).openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(("content=" + URLEncoder.encode(new Encryptor().encrypt(content), "utf-8")).getBytes("UTF-8"));
			out.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuffer reply = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null)
				reply.append(line);
			reader.close();
			return reply.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The server's answer {"IsPaid":true|false}; null when there is none or it can't be read. */
	public static Boolean isPaid(String answer) {
		if (answer == null)
			return null;
		try {
			return new JSONObject(answer).getBoolean("IsPaid");
		} catch (JSONException e) {
			return null;
		}
	}

	/** Saves a payment of one year, as WXPayEntryActivity.savePayRecord does. */
	public static void savePaid(Context context) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 365);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		PayConfig.paid = true;
		PayConfig.expireDate = date;
		SharedPreferences.Editor editor = context.getSharedPreferences("myflag", 0).edit();
		editor.putBoolean("payapp", true);
		editor.putString("qixiandate", date);
		editor.commit();
	}
}
