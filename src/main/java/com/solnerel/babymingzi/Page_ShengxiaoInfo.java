/*
 * Shows the analysis page for one zodiac name taken from the "name" extra. It builds an HTML
 * string: a style block, a first header, the gexing column, a second header, then the content
 * column of the matching shengxiao row. The result is loaded into a WebView. Because rows are
 * ordered by id descending and only the first is read, the highest-id row with that title wins. If
 * no row matches, only the style and the first header appear. If the database can't be opened, the
 * WebView and back button are never set up.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class Page_ShengxiaoInfo extends Activity {
	
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_htmldis);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		
		Bundle bundle = this.getIntent().getExtras();
		String name = bundle.getString("name");
		
		TextView class_name = (TextView)findViewById(R.id.txt_name);
		// The heading puts the name in quotation marks between a fixed prefix and suffix.
		class_name.setText("属“"+name+"”解析");
		
		StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<style>")
                .append(".ziti1 {color: #930;font-size: 18px;}")
                .append("</style>")
                .append("<body bgcolor=\"#FFFFFF\">");
        stringBuilder.append("<p class=\"ziti1\"><strong>★性格分析</strong></p>");
        
        SQLiteDatabase db = AppUtil.openDatabase(this);
        if(db!=null)
        {
        	try{
        		// The name is bound through the ? placeholder, so it is passed as a value and not
        		// spliced into the SQL text.
        		Cursor cursor = db.rawQuery("select * from shengxiao where title=? order by id desc",new String[]{name});
        		if(cursor.moveToFirst())        			     			
        		{        			

        			// Column text is appended without escaping, so any markup stored in it is
        			// rendered as HTML.
        			stringBuilder.append(cursor.getString(cursor.getColumnIndex("gexing")));
        			stringBuilder.append("<p class=\"ziti1\"><strong>★一生总运势</strong></p>");        			
        			stringBuilder.append(cursor.getString(cursor.getColumnIndex("content")));         		        		       			
         
        		}	        			
        			
        		if(cursor!=null)
        		cursor.close();
        	}catch(Exception ex){}
        	// The whole page is already in the builder, so the database can close before the
        	// WebView loads it.
        	db.close();	       		
        	
    		WebView wv = (WebView)findViewById(R.id.webView);
    		WebSettings ws = wv.getSettings(); 
    		ws.setDefaultTextEncodingName("utf-8");
    		
    		wv.setFocusable(false);    		
    		// The text is passed with an explicit utf-8 encoding so the Chinese text in the page
    		// and columns renders correctly.
    		wv.loadDataWithBaseURL(null, stringBuilder.toString(), "text/html", "utf-8", null);
    		wv.setWebChromeClient(new WebChromeClientListener(this)); 
    		
    		ImageButton backBtn = (ImageButton)findViewById(R.id.ImageButton_back);
			backBtn.setOnClickListener(new BackClickListener(this));
        }
		

	}	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
		// A repeat count of 0 means only the first press acts, not the auto-repeat of a held key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) 
				&& event.getRepeatCount() == 0) 
		{
			finish();
			this.overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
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
