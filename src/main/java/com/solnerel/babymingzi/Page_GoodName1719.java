/*
 * Lists pairs of names with an explanation for each pair, from a database table named in the
 * launching Intent. onCreate reads every row of that table in id order into names. When at least
 * one row is found, it binds GoodName1719Adapter, wires row clicks and the back button, and shows
 * a notice when the table is empty. Each row has two buttons, one per name, and each button's
 * click listener receives that name without its gender marker.
 */
package com.solnerel.babymingzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.solnerel.data.GoodNameItem;

import java.util.ArrayList;
import java.util.List;

public class Page_GoodName1719 extends Activity {

	List<GoodNameItem> names;
	ListView lv;
	String xingshi;
	int selectedIndex;
	String fileName, lastTab;
	GoodName1719Adapter adapter=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_goodname1719);
         this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The titlename, database and xingshi extras must all be present. A missing table name
        // fails when it is quoted in the query.
        Bundle data = this.getIntent().getExtras();
        String titlename =  data.getString("titlename");
        String tbname = data.getString("database");
        xingshi = data.getString("xingshi");
        
        TextView title = (TextView) findViewById(R.id.class_name);  
        title.setText(titlename);


        names = new ArrayList<GoodNameItem>();
		SQLiteDatabase db=AppUtil.openDatabase(this);
		if (db!=null){
			Cursor cursor=null;
			try{

				// Double quotes inside the table name are doubled and the whole name is wrapped in
				// quotes, so it is read as one identifier. For example, a"b becomes "a""b".
				cursor = db.rawQuery("select * from \"" + tbname.replace("\"", "\"\"") + "\" order by id asc", null);
				if (cursor.moveToFirst()) {
					do {
						GoodNameItem item = new GoodNameItem();
						item.setNameOne(cursor.getString(cursor.getColumnIndex("nameOne")));
						item.setNameTwo(cursor.getString(cursor.getColumnIndex("nameTwo")));
						item.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
						
						names.add(item);
					} while (cursor.moveToNext());
				}
				
			}finally {
				if(cursor!=null){
					try{
						cursor.close();
						}catch(Exception e){}
				}
			}
			db.close();

			// With no rows, only the title changes. The list, its click listener and the back
			// button are left unwired, so only the back key leaves the page.
			if (names.size() == 0) {
				title.setText("未找到相关内容！");
			} else {
				lv = (ListView) findViewById(R.id.itemlist);
		        lv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 点击item后默认背景透明
				if (adapter == null) {
					try {
						adapter = new GoodName1719Adapter(this, names);
					} catch (Exception e) {
						adapter = null;
						e.printStackTrace();
					}
				}
				lv.setAdapter(adapter);
				// Clearing the field does not detach the adapter, because the ListView keeps its
				// own reference.
				adapter=null;
				//添加并且显示
		        lv.setOnItemClickListener(new GoodName1719ItemClickListener(this));

				
				ImageButton imgBack = (ImageButton) findViewById(R.id.ImageButton_back);
				imgBack.setOnClickListener(new BackClickListener(this));
			}
 		}
	
	}

	/**
	 * Each row puts the two names on buttons and the explanation below them. Tapping a button
	 * passes that name to NameOneClickListener.
	 */
	class GoodName1719Adapter extends ArrayAdapter<GoodNameItem> {
		@SuppressLint("InflateParams")
		public GoodName1719Adapter(Activity context, List<GoodNameItem> list) {
			super(context, 0, list);
		}

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
			GoodName1719ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.item_name1719, null);
                viewHolder = new GoodName1719ViewHolder();
                viewHolder.nameOneButton = (Button) convertView.findViewById(R.id.nameone);
				viewHolder.nameTwoButton = (Button) convertView.findViewById(R.id.nametwo);
                viewHolder.explainView = (TextView) convertView.findViewById(R.id.explain);
				convertView.setTag(viewHolder);
           } else {
				viewHolder = (GoodName1719ViewHolder) convertView.getTag();
            }
            final GoodNameItem item = getItem(position);
			// 去掉性别标记
			String nameOne = item.getNameOne().replace("（女）", "");
			nameOne = nameOne.replace("（男）", "");

			String nameTwo = item.getNameTwo().replace("（女）", "");
			nameTwo = nameTwo.replace("（男）", "");

            viewHolder.nameOneButton.setText(item.getNameOne());
			viewHolder.nameTwoButton.setText(item.getNameTwo());
			viewHolder.explainView.setText(item.getExplain());

			// A new listener is attached every time the row is bound, so a recycled row always
			// carries the names of its current item. The this passed here is the adapter, not the
			// Activity.
			viewHolder.nameOneButton.setOnClickListener(new NameOneClickListener(this, nameOne));

			viewHolder.nameTwoButton.setOnClickListener(new NameOneClickListener(this, nameTwo));

			return convertView;
        }
	}
	static class GoodName1719ViewHolder {
		Button nameOneButton;
		Button nameTwoButton;
		TextView explainView;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)   {
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0)
		{ 
			// 结束Activity 
			this.finish(); 
			this.overridePendingTransition(R.anim.popup_enter_left, R.anim.popup_exit_right);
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
