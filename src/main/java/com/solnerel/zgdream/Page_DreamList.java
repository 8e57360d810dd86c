/*
 * Lists dream_zg titles in a three-column grid, and the id extra picks the query: -1 searches
 * titles that contain the name extra, -520 selects rows whose fav is 520, and any other value
 * selects rows whose groups column equals it. onCreate runs the query once into items for
 * DreamGridAdapter, and an empty result replaces the heading with a not-found message. For
 * favourites, onResume clears and refills items on each return after the first, so entries changed
 * on another screen show up.
 */
package com.solnerel.zgdream;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.BackClickListener;
import com.solnerel.babymingzi.R;

import java.util.ArrayList;
import java.util.List;

public class Page_DreamList extends Activity {
	

	// 条目
	DreamGridAdapter adapter = null; 
	GridView gridView;
	List<DreamItem> items;
	
	
	/**
	 * Set from the id extra; it picks the query here and decides whether onResume reloads.
	 */
	int categoryId;
	String searchName;
	String title;
	
	/**
	 * False until the first onResume. That resume directly follows the load in onCreate, so it
	 * does not run the query again.
	 */
	boolean resumed = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dreampage_dreamlist);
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
		// Example: id -1 with name 火 binds %火% to the placeholder, while id 7 builds groups=7 into
		// the SQL text. categoryId is an int, so only a number is concatenated.
		if(categoryId==-1){
			sql = "select ID,title from dream_zg where title like ?";
			args = new String[]{"%"+searchName+"%"};
		}else if(categoryId==-520){
			sql = "select ID,title from dream_zg where fav=520";
		}else{
			sql = "select ID,title from dream_zg where groups="+categoryId;
		}
		
		SQLiteDatabase database = AppUtil.openDatabase(this);
	    // When the database cannot be opened, the grid, its click listener and the back button are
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

		gridView = (GridView) this.findViewById(R.id.itemlist);
		// The field starts null, so onCreate builds a DreamGridAdapter here; if its constructor
		// throws, the grid is given a null adapter.
		if (adapter == null){
			try{
				adapter = new DreamGridAdapter(this, items);
			}catch(Exception e){e.printStackTrace();}			
		}
		// Three columns fixed in code, whatever the layout sets.
		gridView.setNumColumns(3);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置GridView点击之后背景颜色
		gridView.setAdapter(adapter);

		/**
		 * GridView的条目点击事件
		 */											
		gridView.setOnItemClickListener(new ListItemClickListener(this));
	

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
			// items is cleared and refilled in place, then the adapter is notified rather than
			// replaced.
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
		// Set after the check, so the check sees false only on the resume that follows onCreate.
		resumed = true;
		AnalyticsTracker.onResume(this);
	}
	
	public void onPause() {
	    super.onPause();
	    AnalyticsTracker.onPause(this);
	}
	
	
}
