/*
 * Shows one dream entry. Its title and text come from the launching intent's extras "titles" and
 * "result", fill the two text views, and go to ShareClickListener for the share row. The back
 * button finishes through BackClickListener.
 */
package com.solnerel.zgdream;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.babymingzi.BackClickListener;
import com.solnerel.babymingzi.R;

import java.util.List;

public class Page_DreamInfo extends Activity {

	List<DreamItem> items;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dreampage_dreaminfo);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Both values are read once and captured as final, so the share listener gets exactly the
		// text shown on screen.
		final String result = bundle.getString("result");
		final String titles = bundle.getString("titles");
		TextView resultName = (TextView)findViewById(R.id.title_name);
		resultName.setText(titles);
		TextView contentText = (TextView)findViewById(R.id.contexts);
		contentText.setText(result);
		
		// 返回按钮
		ImageButton imagebtn_back = (ImageButton) findViewById(R.id.ImageButton_back);
		imagebtn_back.setOnClickListener(new BackClickListener(this));
	
		//分享按钮点击
		LinearLayout share =  (LinearLayout) findViewById(R.id.share);
		// The listener receives the title and body in that order, the same pair shown above.
		share.setOnClickListener(new ShareClickListener(this,titles,result));
	}

	
	/**
	 * Shows a short toast over this activity.
	 */
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	public void onPause() {
	    super.onPause();
	    AnalyticsTracker.onPause(this);
	}

	public void onResume() {
	    super.onResume();
	    AnalyticsTracker.onResume(this);
	}
		
	
}
