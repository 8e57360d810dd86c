/*
 * Blood-type check page: a WebView shows a bundled HTML asset, two radio groups take the answers,
 * and an OK button submits through XuexingOkListener. The first group's listener receives the
 * activity and its four buttons, while the second group's listener receives only the activity. The
 * answer strings and result views are fields, so objects holding the activity can read and set
 * them.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class Page_Xuexing extends Activity {
	
	/**
	 * Both start as null, and no method in this class assigns either of them.
	 */
	String firstAnswer = null;
	String secondAnswer = null;
	TextView resultView;
	/**
	 * Kept as fields so the result area can be reached after onCreate returns.
	 */
	LinearLayout resultLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_xuexing);
		this.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		WebView wv = (WebView)findViewById(R.id.webview);
		wv.loadUrl("file:///android_asset/check/xuexing.html");
		
		resultLayout = (LinearLayout) findViewById(R.id.result);
		resultView = (TextView) findViewById(R.id.res);
		
		RadioGroup xzfRadioGP = (RadioGroup)findViewById(R.id.RadioGroup01);
        final RadioButton xzfRB01 = (RadioButton)findViewById(R.id.m_RadioButton1);
        final RadioButton xzfRB02 = (RadioButton)findViewById(R.id.m_RadioButton2);
        final RadioButton xzfRB03 = (RadioButton)findViewById(R.id.m_RadioButton3);
        final RadioButton xzfRB04 = (RadioButton)findViewById(R.id.m_RadioButton4);      
        
        
        RadioGroup fnbRadioGP = (RadioGroup)findViewById(R.id.RadioGroup02);
		RadioButton fnbRB01 = (RadioButton)findViewById(R.id.RadioButton1);
        RadioButton fnbRB02 = (RadioButton)findViewById(R.id.RadioButton2);
        RadioButton fnbRB03 = (RadioButton)findViewById(R.id.RadioButton3);
        RadioButton fnbRB04 = (RadioButton)findViewById(R.id.RadioButton4);      
        
        // This listener also receives the group's four buttons, which the other group's listener
        // does not.
        xzfRadioGP.setOnCheckedChangeListener(
        		new XuexingRadioListener(this,xzfRB01,xzfRB02,xzfRB03,xzfRB04));
        fnbRadioGP.setOnCheckedChangeListener(
        		new XuexingRadioGroupListener(this));
        
        Button okBtn = (Button)findViewById(R.id.ButtonOK);
		okBtn.setOnClickListener(new XuexingOkListener(this));		 
		
		ImageButton backBtn = (ImageButton)findViewById(R.id.ImageButton_back);
		backBtn.setOnClickListener(new BackClickListener(this));
	}
	
	
	public void showToast(String content)
	{
		// Uses the short duration, unlike the long toasts on the other pages.
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();	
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
