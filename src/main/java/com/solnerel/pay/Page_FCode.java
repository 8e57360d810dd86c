/*
 * Lets the user activate a paid period by entering a code, checked against a server. A button
 * click starts an AsyncTask. Its onPreExecute shows a spinner and reads the code on the UI thread.
 * doInBackground encrypts a pipe-joined payload and posts it as multipart to AppUtil.serverUrl,
 * retrying once against a fixed fallback host on any exception. onPostExecute parses the JSON
 * reply and, on success, records the paid state and end date in SharedPreferences and PayConfig
 * before toasting the server's message. Back paths finish with a slide animation, and pause and
 * resume are reported to AnalyticsTracker.
 */
package com.solnerel.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solnerel.babymingzi.R;
import com.solnerel.babymingzi.AppUtil;

import analytics.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Page_FCode extends Activity {
	EditText fcodeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_fcode);
		//竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Button BtnLogin = (Button) findViewById(R.id.fnactive);
		BtnLogin.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The view is looked up again on each click. Its text is read later, in
				// onPreExecute.
				fcodeInput = (EditText) findViewById(R.id.fcode);

				// Each click builds and runs a new task, so repeated clicks can send several
				// requests at once.
				AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
					private ProgressDialog progressDialog;
					String fcode;

					@Override
					protected String doInBackground(Void... voids) {
						return requestActivation(voids);
					}

					@Override
					protected void onPostExecute(String result) {
						showResult(result);
					}

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						progressDialog = new ProgressDialog(
								Page_FCode.this);
						progressDialog.setCancelable(true);
						progressDialog
								.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setTitle("正再激活，请稍后...");
						progressDialog.show();
						// Captured here because onPreExecute runs on the main thread before
						// doInBackground, which must not touch views; requestActivation reads this
						// field.
						fcode = fcodeInput.getText().toString();
					}

					protected String requestActivation(Void... values) {
						String deviceid = AppUtil
								.getDeviceId((Context) Page_FCode.this);
						// Fields are joined with '|' in fixed order: code, device id, app code,
						// 365, then "qiming2". For example, code "AB12", device "x9" and appCode
						// "7" give "AB12|x9|7|365|qiming2" before encryption.
						String postcontent = fcode + "|" + deviceid + "|"
								+ AppUtil.appCode + "|365|" + "qiming2";
						Encryptor encryptor = new Encryptor();
						postcontent = encryptor.encrypt(postcontent);

						try {
							// The path is appended directly, so serverUrl must end with a slash.
							HttpURLConnection con = (HttpURLConnection) new URL(
									AppUtil.serverUrl
											+ "api/FCodeActive")
									.openConnection();
							// 设置输入输出,post请求
							con.setDoInput(true);
							con.setDoOutput(true);
							con.setUseCaches(false);
							con.setRequestMethod("POST");
							// 设置请求头的属性
							con.setRequestProperty("Connection", "Keep-Alive");
							con.setRequestProperty("Charset", "UTF-8");
							// The boundary "*****" declared here must match the "--*****"
							// delimiters written into the body below.
							con.setRequestProperty("Content-Type",
									"multipart/form-data;boundary="
											+ "*****");
							DataOutputStream dos = new DataOutputStream(con
									.getOutputStream());

							// The body is a single part named "content": opening boundary, header
							// line, blank line, encoded payload, then the closing boundary ending
							// in "--".
							dos.writeBytes("--" + "*****" + "\r\n");
							dos.writeBytes("Content-Disposition: form-data; name=\"content\""
									+ ";Content-Type:application/octet-stream"
									+ "\r\n" + "\r\n");
							String value = postcontent;
							// URL-encoding keeps the payload to ASCII, which writeBytes needs
							// because it writes only the low byte of each char.
							value = URLEncoder.encode(value, "utf-8");
							dos.writeBytes(value + "\r\n");

							dos.flush();
							dos.writeBytes("--" + "*****" + "--"
									+ "\r\n");
							dos.flush();

							// Reading the response completes the request; HttpURLConnection throws
							// here on an error status, which sends control to the fallback. Lines
							// are concatenated without separators.
							InputStream is = con.getInputStream();
							StringBuffer postres = new StringBuffer();
							BufferedReader bufferedReader = new BufferedReader(
									new InputStreamReader(is));
							String str;

							while ((str = bufferedReader.readLine()) != null) {
								postres.append(str);
							}

							dos.close();
							return postres.toString();

						} catch (Exception e) {
							try {
								HttpURLConnection con = (HttpURLConnection) new URL(
										"http://pay.example/api/FCodeActive")
										.openConnection();
								// 设置输入输出,post请求
								con.setDoInput(true);
								con.setDoOutput(true);
								con.setUseCaches(false);
								con.setRequestMethod("POST");
								// 设置请求头的属性
								con.setRequestProperty("Connection",
										"Keep-Alive");
								con.setRequestProperty("Charset", "UTF-8");
								con.setRequestProperty("Content-Type",
										"multipart/form-data;boundary="
												+ "*****");
								DataOutputStream dos = new DataOutputStream(con
										.getOutputStream());

								dos.writeBytes("--" + "*****" + "\r\n");
								dos.writeBytes("Content-Disposition: form-data; name=\"content\""
										+ ";Content-Type:application/octet-stream"
										+ "\r\n" + "\r\n");
								String value = postcontent;
								value = URLEncoder.encode(value, "utf-8");
								dos.writeBytes(value + "\r\n");

								dos.flush();
								dos.writeBytes("--" + "*****" + "--"
										+ "\r\n");
								dos.flush();

								InputStream is = con.getInputStream();
								StringBuffer postres = new StringBuffer();
								BufferedReader bufferedReader = new BufferedReader(
										new InputStreamReader(is));
								String str;

								while ((str = bufferedReader.readLine()) != null) {
									postres.append(str);
								}

								dos.close();
								return postres.toString();
							} catch (Exception e2) {
								return null;
							}
						}
					}

					protected void showResult(String result) {
						// Runs on the UI thread from onPostExecute; the spinner is dismissed
						// before any message is shown.
						progressDialog.cancel();
						// null means both the primary and the fallback request failed.
						if (result == null)
							Toast.makeText(Page_FCode.this,
									"未连接上云端服务器！请检查您的手机网络！", Toast.LENGTH_SHORT)
									.show();
						else {
							SharedPreferences sp = Page_FCode.this
									.getSharedPreferences("mylogin",
											Activity.MODE_PRIVATE);
							SharedPreferences.Editor spe = sp.edit();
							try {
								// Expects "Result" (the message to show) and "IsSuccess". A
								// missing key throws JSONException, which is swallowed, so no
								// toast appears at all.
								JSONObject js = new JSONObject(result);
								String showmsg = js.getString("Result");
								Boolean ret = js.getBoolean("IsSuccess");
								if (ret) {//成功
									// On success the reply must also carry "EndTime" in yyyy-MM-dd
									// form.
									String endtime = js.getString("EndTime");
									try {
										String dateformat = "yyyy-MM-dd";
										SimpleDateFormat sdf = new SimpleDateFormat(
												dateformat);
										// A parse failure is only printed; execution continues to
										// saveActivation.
										Date enddate = sdf.parse(endtime);
										Date startdate = new Date();
										int daysnow = Page_FCode.this
												.daysBetween(startdate, enddate);
									} catch (ParseException e) {
										System.out.println(e.getMessage());
									}
									// Receives the raw server string whether or not it parsed as a
									// date.
									saveActivation(endtime);
								}
								Toast.makeText(Page_FCode.this, showmsg,
										Toast.LENGTH_SHORT).show();

							} catch (JSONException e) {
							}
							// Committed after the JSON handling whether parsing succeeded or
							// threw.
							spe.commit();

						}

					}
				};
				asyncTask.execute();
			}
		});

		ImageButton ib_back = (ImageButton) findViewById(R.id.ImageButton_back);
		ib_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The animation is set before finish here but after finish in onKeyDown.
				overridePendingTransition(R.anim.popup_enter_left,
						R.anim.popup_exit_right);
				finish();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key finishes; held-key repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.popup_enter_left,
					R.anim.popup_exit_right);
		}
		// Every key, back included, is reported as not consumed.
		return false;
	}

	/**
	 * 计算两个日期之间相差的天数
	 */
	int daysBetween(Date smdate, Date bdate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(smdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		smdate = cal.getTime();

		cal.setTime(bdate);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		bdate = cal.getTime();

		long between_days = (bdate.getTime() - smdate.getTime()) / (1000 * 3600 * 24);
		return (int) between_days;
	}

	public void saveActivation(String endtime) {
		// Once paid is set, later calls return early, so a newer end time is not stored by this
		// method.
		if (PayConfig.paid == true)
			return;
		PayConfig.paid = true;
		// The "payapp" flag and the "qixiandate" end date are persisted in "myflag". PayConfig
		// holds the same values in memory for the running process.
		SharedPreferences preferences = getSharedPreferences("myflag",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("payapp", true);
		// With a null endtime, only the paid flag is stored and PayConfig.expireDate keeps its old
		// value.
		if (endtime != null) {
			PayConfig.expireDate = endtime;
			editor.putString("qixiandate", endtime);
		}
		editor.commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the tracker sees each visible period of this screen.
		AnalyticsTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}
}
