/*
 * Main dream screen: a list of dream categories, a keyword box with live title suggestions, and a
 * search button. onCreate puts a hand-built entry with id 20 first, then appends each dream_class
 * row, and shows them through DreamClassAdapter. Each text change queries dream_zg titles through
 * wordDatabase, which is opened on first use and kept open until onDestroy so that suggestion
 * cursors can still read from it. The search button and openFavorites each start another activity
 * with an id extra that selects its query: -1 for keyword search, -520 for favourites.
 */
package com.solnerel.zgdream;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.BackClickListener;
import com.solnerel.babymingzi.R;
import com.solnerel.recommend.RecommendHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <P>周公解梦</P>
 */
public class Page_DreamActivity extends Activity implements TextWatcher,View.OnClickListener{
	
	final int codeOne = 0x100;
    final int codeTwo = 0x101;
    final int codeThree = 0x102;
    final int codeFour = 0x103;
    final int codeFive = 0x104;
    final int codeSix = 0x105;
    private ImageButton selectButton;
    private AutoCompleteTextView wordInput;
    // 搜索提示读取的数据库，在onDestroy中关闭
    SQLiteDatabase wordDatabase;
    
    boolean enabled = true;
    
    /**
     * Holds the fixed first entry plus the dream_class rows; DreamClassAdapter picks an icon by
     * each entry's position in this list.
     */
    List<DreamClass> classList; 
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dream_main);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        
        this.selectButton=(ImageButton)this.findViewById(R.id.btnSelectWord);
        this.wordInput = (AutoCompleteTextView)findViewById(R.id.actvWord);
        
        selectButton.setOnClickListener(this);
        wordInput.addTextChangedListener(this);
        
        classList = new ArrayList<DreamClass>(); 
        
        // This entry always sits at position 0, ahead of the database rows, so it gets the first
        // icon.
        DreamClass my = new DreamClass();
        my.setId(20);
        my.setName("原版周公解梦");
        my.setInfo("周公解梦原文诗句");
        classList.add(my);
        
		SQLiteDatabase database = AppUtil.openDatabase(this);
	    if(database != null) {
		Cursor cursor = null;
		try {
			// select * depends on column order: 0 is read as id, 1 as name, 2 as info.
			cursor = database.rawQuery("select * from dream_class order by id asc", null);
			if (cursor.moveToFirst()) {
				do {
					DreamClass item = new DreamClass();
					item.setId(cursor.getInt(0));
					item.setName(cursor.getString(1));
					item.setInfo(cursor.getString(2));
					classList.add(item);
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
	    
    	// The adapter and the click listener are set only when the database opened, as is the back
    	// button below.
    	DreamClassAdapter adapter = new DreamClassAdapter(this, classList);  
        ListView gridView = (ListView) this.findViewById(R.id.gridview);  
        gridView.setAdapter(adapter);  
          
        gridView.setOnItemClickListener(new ClassItemClickListener(this));

		ImageButton imagebtn_back = (ImageButton) findViewById(R.id.ImageButton_back);
		imagebtn_back.setOnClickListener(new BackClickListener(this));
	    }
	}
	
    /**
     * Builds one row view per position and keeps it in viewCache instead of using convertView, so
     * each row is inflated once and keeps the content it first got.
     */
    public class DreamClassAdapter extends ArrayAdapter<DreamClass> {  

    	Context context;
    	LayoutInflater inflater;
    	
        /**
         * Twenty icons, indexed by list position, so position must stay below 20: the fixed entry
         * plus at most 19 dream_class rows.
         */
        private int[] iconIds = {R.drawable.ico_f0,R.drawable.ico_f1,R.drawable.ico_f2,R.drawable.ico_f3,R.drawable.ico_f4
        						,R.drawable.ico_f5,R.drawable.ico_f6,R.drawable.ico_f7,R.drawable.ico_f8,R.drawable.ico_f9
        						,R.drawable.ico_f10,R.drawable.ico_f11,R.drawable.ico_f12,R.drawable.ico_f13,R.drawable.ico_f14
        						,R.drawable.ico_f15,R.drawable.ico_f16,R.drawable.ico_f17,R.drawable.ico_f18,R.drawable.ico_f19,};
        
        /**
         * Maps a list position to its inflated row. Entries are never removed, so the cache grows
         * to the list size and lives as long as the adapter.
         */
        private Map<Integer, View> viewCache = new HashMap<Integer, View>(); 

        private RecommendHelper recommender;
        
        public DreamClassAdapter(Context cxt, List<DreamClass> items) {
            // Resource id 0 is passed because getView inflates dreamitem_class itself and never
            // uses a default ArrayAdapter view.
            super(cxt, 0, items);
            recommender = new RecommendHelper();  
            context=cxt;
            inflater = LayoutInflater.from(context);  
            System.gc();
        }  
        
        public View getView(int position, View convertView, ViewGroup parent) {  
        	
            View v = viewCache.get(position);
            
            if(v==null){
	            // getContext returns the context given to the constructor; onCreate passes this
	            // activity, so the cast holds.
	            Activity activity = (Activity) getContext();  
	            LayoutInflater inflater = activity.getLayoutInflater();  
	            v = inflater.inflate(R.layout.dreamitem_class, null);  
	            ImageView imgs = (ImageView) v.findViewById(R.id.imgs);  
	            TextView title = (TextView) v.findViewById(R.id.txt);
	            TextView info = (TextView) v.findViewById(R.id.info);
	            //设置图标的初始填充内容  
	            DreamClass item = getItem(position);  
	            title.setText(item.getName());  
	            info.setText(item.getInfo());  
	            // Example: position 3 shows ico_f3, and position 0, the fixed entry, shows ico_f0.
	            imgs.setImageResource(iconIds[position]);  
	            
            viewCache.put(position, v);
            }
            return v;  
        }
          
        /**
         * Writes the bitmap as PNG to app-private storage under fileName, overwriting any existing
         * file. Returns false for a null bitmap, when the file cannot be opened or when the
         * compression fails.
         */
        public boolean saveBitmap(Bitmap bm,String fileName) {
        	boolean ret=false;
        	if (bm == null) {
        		return ret;
        	}
            FileOutputStream out = null;
            try {
                out = openFileOutput(fileName, Context.MODE_PRIVATE);
                ret=bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Flush and close run even when compress throws or returns false; errors here are
                // only printed and leave ret unchanged.
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }
      
      }
    
  //搜索框提示
  	public void afterTextChanged(Editable arg0) {
  		
  	}

  	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

  	}

  	/**
  	 * Runs on every edit, deletions included. An empty sequence gives the pattern %%, which
  	 * matches every title.
  	 */
  	public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
  		
  	    // Opened on the first keystroke and kept open, since suggestion cursors read from it after
  	    // this method returns; onDestroy closes it.
  	    if (wordDatabase == null) wordDatabase = AppUtil.openDatabase(this);
  	    SQLiteDatabase database = wordDatabase;
  		if(database != null) {	    
  	    // title is aliased to _id because CursorAdapter needs a column named _id, and that same
  	    // column supplies the suggestion text. Example: typing 水 binds %水%, which matches any
  	    // title that contains it.
  	    Cursor cursor = database.rawQuery("select title as _id from dream_zg where title like  ?", new String[]{"%"+sequence.toString()+"%"});
   

  		// A new suggestion adapter replaces the old one on each change, and the old one's cursor
  		// is closed. The database stays open while the adapter reads its cursor.
  		CursorAdapter old = (CursorAdapter) wordInput.getAdapter();
  		WordSuggestAdapter adapter=new WordSuggestAdapter(Page_DreamActivity.this, cursor,true);
  		wordInput.setAdapter(adapter);
  		if (old != null) old.changeCursor(null);
  		}
  	}
  	
  	
  	/**
  	 * Shows suggestion titles from the _id column of the cursors built in onTextChanged.
  	 */
  	public class WordSuggestAdapter extends CursorAdapter {
		private LayoutInflater inflater;

		@Override
		public CharSequence convertToString(Cursor cursor) {
			// Gives the text put into the input box when a suggestion is picked: the _id column,
			// which holds the title.
			return cursor == null ? "" : cursor.getString(cursor
					.getColumnIndex("_id"));
		}

		private void setItemText(View v, Cursor cursor) {
			TextView textView = ((TextView) v);
			String text = cursor.getString(cursor.getColumnIndex("_id"));
			textView.setText(text);
		}

		@Override
		public void bindView(View v, Context ctx, Cursor cursor) {
			setItemText(v, cursor);
		}

		@Override
		public View newView(Context ctx, Cursor cur, ViewGroup parent) {
			// The root of dreamword_list_item must be a TextView, because setItemText casts the
			// whole view to one.
			View view = inflater.inflate(R.layout.dreamword_list_item, null);
			setItemText(view, cur);
			return view;
		}

		public WordSuggestAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

	}

  	
  	/**
  	 * An empty box only shows a toast. Otherwise Page_DreamResult gets id -1, which selects its
  	 * title LIKE query with name as the keyword, and a title that carries the search prefix for
  	 * display.
  	 */
  	public void onClick(View v){
		
		String wordname= wordInput.getText().toString();	

		if (TextUtils.isEmpty(wordname)) {
			showToast("请输入梦境关键字！");
		}else{

		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
        bundle.putString("title", "搜索： " + wordname);
        bundle.putString("name", wordname);
        bundle.putInt("id", -1);
        intent.putExtras(bundle);
		intent.setClass(Page_DreamActivity.this, Page_DreamResult.class);
		startActivity(intent);
		}	
	}
	

	public void openFavorites() {	//查看收藏夹
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
        bundle.putString("name", "收藏夹");
        bundle.putString("title", "收藏夹");
        // -520 makes Page_DreamList load the rows whose fav column is 520 and reload them on later
        // resumes.
        bundle.putInt("id", -520);
        intent.putExtras(bundle);
		intent.setClass(Page_DreamActivity.this, Page_DreamList.class);
		startActivity(intent);
	}

	void closeWithTransition() {
		finish();
		overridePendingTransition(R.anim.popup_enter_left,R.anim.popup_exit_right);
	}

	public void showToast(String message)
	{
		Toast.makeText(Page_DreamActivity.this,message,Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, so held-key repeats do not call finish again;
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeWithTransition();
		}
		return false;
	}
	    
	/**
	 * Replaces each non-overlapping occurrence of old, scanning left to right. Example: ("a-b-c",
	 * "-", "+") appends "a+" then "b+", leaves startindex at 4, and then adds the tail "c", giving
	 * "a+b+c".
	 */
	static public String replaceAll(String orginal,String old,String repStr){
		StringBuffer sb = new StringBuffer();
		int startindex = 0;
		int index = orginal.indexOf(old);
		while(index!=-1){
			sb.append( orginal.substring(startindex,index));
			sb.append(repStr);
			startindex = index+old.length();
			index = orginal.indexOf(old,startindex); //搜索下一匹配字符串
		}
		if(startindex<orginal.length()){//补加末尾剩余部分
			sb.append( orginal.substring(startindex));
		}
		return sb.toString();
	}
	
	public void onPause() {
	    super.onPause();
	    AnalyticsTracker.onPause(this);
	}

	public void onResume() {
	    super.onResume();
	    AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the last suggestion cursor before the database it reads from.
		if (wordInput.getAdapter() != null) ((CursorAdapter) wordInput.getAdapter()).changeCursor(null);
		if (wordDatabase != null) wordDatabase.close();
	}
}
