/*
 * Lists every dream_old row, ordered by ID, by title, and passes item clicks to
 * OldResultItemClickListener. onCreate reads all rows into items before it builds the adapter, so
 * the list is filled once per creation. An empty result replaces the heading with a not-found
 * message. When AppUtil.openDatabase returns null, the list, click listener and back button are
 * all left unset.
 */
package com.solnerel.zgdream;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.BackClickListener;
import com.solnerel.babymingzi.R;

import java.util.ArrayList;
import java.util.List;

public class OldDreamResult extends Activity {

	DreamListAdapter adapter = null; 
	ListView listView;
	List<DreamItem> items;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dreampage_dreamresult);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		TextView DreamClassName = (TextView)findViewById(R.id.class_name);
		DreamClassName.setText("原版周公解梦");
		// ListView item
		items = new ArrayList<DreamItem>();
		SQLiteDatabase database = AppUtil.openDatabase(this);
	    if(database != null) {
		Cursor cursor = null;
		try {
			// Column 0 is read as the id and column 1 as the title, following the order of the
			// select list.
			cursor = database.rawQuery("select ID,title from dream_old order by ID", null);
			if (cursor.moveToFirst()) {
				do {
					DreamItem item = new DreamItem();
					item.setId(cursor.getInt(0));
					item.setTitle(cursor.getString(1));
					items.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				try{
					cursor.close();
				} catch (Exception e) { }
			}
		}
		database.close();
		// The heading set above is replaced only when the query gave no rows.
		if(items.size()==0){
			DreamClassName.setText("未找到相关内容！");
		}
		
	    listView = (ListView) this.findViewById(R.id.itemlist);
		if (adapter == null){
			try{
				adapter = new DreamListAdapter(this, items);
			}catch(Exception e){e.printStackTrace();}			
		}
		listView.setAdapter(adapter);
		// The ListView keeps the adapter it was given; clearing the field only drops this
		// activity's own reference.
		adapter = null;
			
		
		listView.setOnItemClickListener(new OldResultItemClickListener(this));

	//返回按钮
		ImageButton imagebtn_back = (ImageButton) findViewById(R.id.ImageButton_back);
		imagebtn_back.setOnClickListener(new BackClickListener(this));
	    }
	}
	
	/**
	 * Both lifecycle overrides report to AnalyticsTracker after the platform call.
	 */
	public void onPause() {
	    super.onPause();
	    AnalyticsTracker.onPause(this);
	}

	public void onResume() {
	    super.onResume();
	    AnalyticsTracker.onResume(this);
	}
	
	
}
