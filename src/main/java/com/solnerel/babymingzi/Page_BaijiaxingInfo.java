/*
 * Full-screen page showing one surname's origin: it reads the surname from the intent's "name"
 * extra, looks up its intro in the xing table and renders it as HTML in a WebView.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class Page_BaijiaxingInfo extends Activity {	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_htmldis);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// Requires the launching intent to carry extras with a "name" string; it is used both in
		// the title and as the query parameter.
		String xing=bundle.getString("name");
	
		final TextView txtname=(TextView)findViewById(R.id.txt_name);
		txtname.setText("姓氏“"+xing+"”起源");
		
		//从数据库获取姓氏起源
		String xingstr="";
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if (db != null) {
			try{
				// Only the first matching row's intro is used; with no match or a swallowed
				// exception the page renders an empty string.
				Cursor mycur = db.rawQuery("select * from xing where xing=? order by id desc", new String[] { xing });
				if (mycur.moveToFirst()) {
					xingstr=mycur.getString(mycur.getColumnIndex("intro"));
				}
				if(mycur!=null)mycur.close();
			}
			catch(Exception e) {
			}
			db.close();
			
			// The WebView and back button are set up only when the database opened.
			final WebView webView = (WebView)findViewById(R.id.webView);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.setFocusable(false); 
			webView.loadDataWithBaseURL(null, xingstr, "text/html", "utf-8", null); 
			webView.setWebChromeClient(new WebChromeClientListener(this));

			//返回
			ImageButton imgback=(ImageButton)findViewById(R.id.ImageButton_back);
			imgback.setOnClickListener(new BackClickListener(this));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}
}
