/*
 * Opens the address in the "url" extra in a WebView and shows the "name" extra as the page title.
 * The on-screen back button goes to BackClickListener, and the first press of the system back key
 * finishes the page with a slide animation. readStream reads any InputStream to its end and
 * returns the bytes as one string.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Page_WebDis extends Activity {
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_htmldis);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Bundle bundle = this.getIntent().getExtras();
		// Both extras are read from the intent's extras bundle, which must be non-null.
		String url = bundle.getString("url");
		String name = bundle.getString("name");
		TextView class_name = (TextView)findViewById(R.id.txt_name);
		class_name.setText(name);
		
		WebView wv = (WebView)findViewById(R.id.webView);
		wv.loadUrl(url);		

		ImageButton backBtn = (ImageButton)findViewById(R.id.ImageButton_back);
		backBtn.setOnClickListener(new BackClickListener(this));
	}
	

	/**
	 * Reads in 4096-byte chunks until read returns -1; the stream is not closed here, so the
	 * caller still owns it.
	 */
	public String readStream(InputStream is) throws IOException {  
        ByteArrayOutputStream out = new ByteArrayOutputStream();   
        byte[] b = new byte[4096];  
        for (int n; (n = is.read(b)) != -1;) {  
            // The bytes are decoded once at the end with the platform default charset, so a
            // multi-byte character split across two 4096-byte reads stays whole.
            out.write(b, 0, n);  
        }  
        return out.toString();  
    }   
    

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// A repeat count of 0 means only the first press acts, not the auto-repeat of a held key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) 
				&& event.getRepeatCount() == 0) 
		{
			finish();
			Page_WebDis.this.overridePendingTransition(
					R.anim.popup_enter_left, R.anim.popup_exit_right);
			return false;
		}	
		return false;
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
