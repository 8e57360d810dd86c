/*
 * Lists good names with an explanation for each, from a database table whose name comes in the
 * launching Intent. onCreate reads the title, table name and surname from the extras, then loads
 * every row of that table in id order into names. It then binds the list to GoodName12Adapter,
 * which puts the surname in front of each stored name. Row clicks go to
 * GoodName12ItemClickListener. The back button and the back key both finish the page.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.solnerel.data.GoodNameItem;

import java.util.ArrayList;
import java.util.List;

public class Page_GoodName12 extends Activity {

	List<GoodNameItem> names;
	ListView lv;
	String xingshi;
	int selectedIndex;
	String fileName, lastTab;
	GoodName12Adapter adapter=null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_goodname12);
         this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // All three extras are required. A missing table name fails when it is quoted below, and a
        // missing surname makes each row start with the text null.
        Bundle data = this.getIntent().getExtras();
        String titlename =  data.getString("titlename");
        String tbname = data.getString("database");
        xingshi = data.getString("xingshi");
        
        TextView title = (TextView) findViewById(R.id.class_name);  
        title.setText(titlename);


        names = new ArrayList<GoodNameItem>();
		// When the database cannot be opened, the page shows only its title, with no list, click
		// listener or back button wired.
		SQLiteDatabase db=AppUtil.openDatabase(this);
		if (db!=null){
			Cursor cursor=null;
			try{

				// The table name goes into the SQL as a double-quoted identifier, with each
				// embedded quote doubled, so it is read as one name. For example, a"b becomes
				// "a""b".
				cursor = db.rawQuery("select * from \"" + tbname.replace("\"", "\"\"") + "\" order by id asc", null);
				if (cursor.moveToFirst()) {
					do {
						GoodNameItem item = new GoodNameItem();
						item.setNameOne(cursor.getString(cursor.getColumnIndex("name")));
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

			// An empty table only changes the title, and the empty list and its listeners are
			// still set up.
			if (names.size() == 0)
				title.setText("未找到相关内容！");

			lv = (ListView) findViewById(R.id.itemlist);
	        lv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 点击item后默认背景透明

			if (adapter == null) {
				try {
					adapter = new GoodName12Adapter(Page_GoodName12.this, names);
				} catch (Exception e) {
					adapter = null;
					e.printStackTrace();
				}
			}
			lv.setAdapter(adapter);
			// The ListView keeps its own reference to the adapter, so clearing the field does not
			// affect what is shown.
			adapter=null;
			//添加并且显示
	        lv.setOnItemClickListener(new GoodName12ItemClickListener(this));

			
			ImageButton imgBack = (ImageButton) findViewById(R.id.ImageButton_back);
			imgBack.setOnClickListener(new BackClickListener(this));
		}
	}

	/**
	 * Each row shows the surname from the Intent joined to the stored name, followed by the stored
	 * explanation.
	 */
	class GoodName12Adapter extends ArrayAdapter<GoodNameItem> {
		@SuppressLint("InflateParams")
		public GoodName12Adapter(Activity context, List<GoodNameItem> list) {
			super(context, 0, list);
		}

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //显示数据
			GoodName12ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                convertView = layoutInflater.inflate(R.layout.item_name12, null);
				viewHolder = new GoodName12ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.explainView = (TextView) convertView.findViewById(R.id.explain);
				convertView.setTag(viewHolder);
           } else {
				viewHolder = (GoodName12ViewHolder) convertView.getTag();
            }
            GoodNameItem item = getItem(position);

			// 取姓+名
			viewHolder.nameView.setText(xingshi+item.getNameOne());
			viewHolder.explainView.setText(item.getExplain());
			return convertView;
        }
	}

	static class GoodName12ViewHolder {
		TextView nameView;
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
