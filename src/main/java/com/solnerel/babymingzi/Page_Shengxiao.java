/*
 * Reads every row of the shengxiao table in ascending id order and keeps only each row's title in
 * a NameEntry list. It then shows the titles in a three-column grid, backed by an ArrayAdapter
 * that reuses row views through a tag-held view holder. If the database can't be opened, nothing
 * below the title is set up. If no title was read, a message replaces the title and onCreate
 * returns before the grid, the item-click listener and the back button are wired. The system back
 * key finishes the page with a slide animation.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solnerel.data.NameEntry;

import java.util.ArrayList;
import java.util.List;

public class Page_Shengxiao extends Activity {
	
	/**
	 * Filled only in onCreate; ArrayAdapter keeps this same list, so the grid shows exactly these
	 * entries.
	 */
	List<NameEntry> items;
	ShengxiaoAdapter adapter = null;
	int pageCount;
	String surname;
	String babyName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_shengxiao);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		TextView class_name = (TextView)findViewById(R.id.class_name);			
		items = new ArrayList<NameEntry>();
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if(db!=null)
		{
			try{
				// All columns are selected but only title is read; the ascending id order is the
				// order the grid shows.
				Cursor cursor = db.rawQuery("select * from shengxiao order by id asc", null);
				if(cursor.moveToFirst())
				{
					do{
						NameEntry entry = new NameEntry();
						entry.setName(cursor.getString(cursor.getColumnIndex("title")));
						items.add(entry);
						
					}while(cursor.moveToNext());
				}
				if(cursor!=null)
					cursor.close();
				}catch(Exception ex){}
			// The database is closed whether the query succeeded or not, because the catch above
			// swallows any failure.
			db.close();
			// An empty list covers both an empty table and a query that threw before the first row
			// was added.
			if(items.size()==0)
			{
				class_name.setText("对不起，没有相关信息");
				return;
			}
			
			GridView lv = (GridView) findViewById(R.id.itemlist);
			// A transparent selector removes the default highlight drawn behind a touched cell.
			lv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			lv.setNumColumns(3);
			
			if(adapter == null)
			{
				try {
					adapter = new ShengxiaoAdapter(Page_Shengxiao.this, items);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			lv.setAdapter(adapter);
			// Clearing the field does not affect the grid, which holds its own reference to the
			// adapter.
			adapter = null;
			lv.setOnItemClickListener(new ShengxiaoItemClickListener(this));       
		
			ImageButton backBtn = (ImageButton)findViewById(R.id.ImageButton_back);
			backBtn.setOnClickListener(new BackClickListener(this));
		}
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{		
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
	

	/**
	 * Holds the title view of a row so recycled rows skip the findViewById lookup.
	 */
	static class ShengxiaoViewHolder
	{
		TextView titleView;			
	}
	
	class ShengxiaoAdapter extends ArrayAdapter<NameEntry>
	{		    
	    public ShengxiaoAdapter(Activity activity, List<NameEntry> items)
	    {
	    	// Resource id 0 is passed because getView always inflates its own row layout, so the
	    	// base class never builds views from it.
	    	super(activity, 0, items);
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {
	    	// A null convertView means a new row: inflate item_baijiaxing and tag it with a new
	    	// holder; otherwise reuse the holder stored in the tag.
	    	View view = convertView;
	    	ShengxiaoViewHolder holder = null;
	    	if(view == null)
	    	{
	    		// The cast holds because the constructor only accepts an Activity as the context.
	    		Activity activity = (Activity) getContext();
	    		view = activity.getLayoutInflater().inflate(R.layout.item_baijiaxing, null);
	    		holder = new ShengxiaoViewHolder();
	    		holder.titleView = (TextView)view.findViewById(R.id.title);
	    		view.setTag(holder);
	    	}else
	    	{
	    		holder = (ShengxiaoViewHolder)view.getTag();
	    	}
	    	NameEntry item = getItem(position);
	    	holder.titleView.setText(item.getName());
	    	return view;
	    }
	}
}
