/*
 * Lists dream_zg titles in a single-column ListView, and the id extra picks the query: -1 searches
 * titles that contain the name extra, -520 selects rows whose fav is 520, and other values select
 * rows whose groups column equals it. onCreate loads the rows once into items for
 * DreamListAdapter, and item clicks go to ResultItemClickListener. An empty result replaces the
 * heading with a not-found message. For favourites, onResume clears and refills items on each
 * return after the first.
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

public class Page_DreamResult extends Activity {

	// 条目
	DreamListAdapter adapter = null; 
	ListView listView;
	List<DreamItem> items;
	
	
	/**
	 * Comes from the id extra; Page_DreamActivity's search button passes -1 together with the
	 * typed keyword as name.
	 */
	int categoryId;
	String searchName;
	String title;
	
	/**
	 * Stays false through the resume that follows onCreate, so the first load is not repeated.
	 */
	boolean resumed = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dreampage_dreamresult);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		
		Bundle bundle = this.getIntent().getExtras();
		searchName = bundle.getString("name");
		title = bundle.getString("title");
		categoryId = bundle.getInt("id");
		TextView DreamClassName = (TextView)findViewById(R.id.class_name);
		DreamClassName.setText(title);
		
		// ListView item
		items = new ArrayList<DreamItem>();
		String sql = "";
		String[] args = null;
		// Example: the keyword 蛇 binds %蛇% to the placeholder, matching any title that contains
		// it; a category id such as 3 becomes groups=3 in the SQL text.
		if(categoryId==-1){
			sql = "select ID,title from dream_zg where title like ?";
			args = new String[]{"%"+searchName+"%"};
		}else if(categoryId==-520){
			sql = "select ID,title from dream_zg where fav=520";
		}else{
			sql = "select ID,title from dream_zg where groups="+categoryId;
		}
		
		SQLiteDatabase database = AppUtil.openDatabase(this);
	    // When the database cannot be opened, the list, its click listener and the back button are
	    // all left unset.
	    if(database != null) {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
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
		if(items.size()==0){
			DreamClassName.setText("未找到相关内容！");
		}

		listView = (ListView) this.findViewById(R.id.itemlist);
		// The field starts null, so the adapter is built here; if the constructor throws, the list
		// is given a null adapter.
		if (adapter == null){
			try{
				adapter = new DreamListAdapter(this, items);
			}catch(Exception e){e.printStackTrace();}			
		}
		listView.setAdapter(adapter);

		/**
		 * ListView的条目点击事件
		 */											
		listView.setOnItemClickListener(new ResultItemClickListener(this));
	

	//返回按钮
		ImageButton imagebtn_back = (ImageButton) findViewById(R.id.ImageButton_back);
		imagebtn_back.setOnClickListener(new BackClickListener(this));

	    }	
	}

	
	public void onResume() {
		super.onResume();
		/**
		 * 切换view时的处理(收藏->详情->取消收藏->back回收藏界面再resume这里运行).
		 */
		if(categoryId==-520 && resumed == true){	
			// items is cleared and refilled in place before notifyDataSetChanged, so the same
			// adapter stays set on the list.
			items.clear();
			String sql = "select ID,title from dream_zg where fav=520";
			SQLiteDatabase database = AppUtil.openDatabase(this);
			// Without the database the list stays empty; the adapter is told either way.
			if(database != null) {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery(sql, null);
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
			}
			adapter.notifyDataSetChanged();
		}
		// Set after the check, so later resumes see true.
		resumed = true;
		AnalyticsTracker.onResume(this);
	}
	
	public void onPause() {
	    super.onPause();
	    AnalyticsTracker.onPause(this);
	}
	
	
}
