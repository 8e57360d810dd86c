/*
 * Lists names in a four-column grid, one page of 48 at a time, from the table named by the
 * intent's "database" extra. For most ids the rows are filtered by the "wuxing" extra. prepareLoad
 * shows a progress dialog and starts a LoadThread, and loadHandler receives work back on the UI
 * thread. loadPage fills the shared items list for one page. computeScores scores each name
 * against the surname in nameXingshi with scoreCalculator, then sorts the page. The page button
 * opens a full-screen selector listing pages 1 to allpages.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import com.solnerel.data.NameEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page_Name316 extends Activity {
	List<NameEntry> items=new ArrayList<NameEntry>();
	ItemAdapter adapter = null;
	ScoreCalculator scoreCalculator;
	
	/**
	 * nowpage is zero-based; showPageSelector uses it to scroll the selector to the current page.
	 * allpages sets how many page numbers the selector lists.
	 */
	int allpages=0,nowpage=0,nowpages=0;
	int startPage=1,offset=0,nameType;
	String nameCyzw,nameScs,nameWuxing,nameShuli,nameXingshi;
	final int maxItemSize=257;
	/**
	 * pageGroup is the row count per page, used as LIMIT in loadPage.
	 */
	int pageGroup=48;
	Handler loadHandler=new LoadHandler(this) ;
	boolean addRemove,showPages;
	int listId=3;
	Button pagesButton;
	String queryTable;
	ImageButton sButton;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.page_name316);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Bundle bundle=this.getIntent().getExtras();
		listId=bundle.getInt("id");
		String title=bundle.getString("titlename");
		String dbName=bundle.getString("database");
		String wuxing=bundle.getString("wuxing");
		nameXingshi=bundle.getString("xingshi");
		
		TextView tv=(TextView)findViewById(R.id.class_name);
		tv.setText(title);
		
		// These ids read the whole table. Every other id adds a wuxing filter. sqlEscapeString
		// quotes the value so a quote character in it cannot break the SQL. A missing extra
		// becomes the text "null".
		if(listId==3||listId==4||listId==5||listId==6||listId==20||listId==21||listId==900||listId==901)
			queryTable=dbName;
		else
			queryTable=dbName+" where wuxing="+DatabaseUtils.sqlEscapeString(String.valueOf(wuxing));
				
		GridView gridview=(GridView)findViewById(R.id.itemlist);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setNumColumns(4);
		// If the adapter cannot be built, the trace is printed and the grid gets a null adapter.
		if(adapter==null){
			try {
				adapter=new ItemAdapter(Page_Name316.this,items,nameXingshi);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new ItemClickListener(this));
		
		sButton=(ImageButton)findViewById(R.id.ImageButton_score);
		sButton.setOnClickListener(new ScoreClickListener(this));		
		
		pagesButton=(Button)findViewById(R.id.pages);		
		pagesButton.setOnClickListener(new PagesClickListener(this));
		
		final ImageButton ButtonNext=(ImageButton) findViewById(R.id.ImageButton_next);
		final ImageButton ButtonPre=(ImageButton) findViewById(R.id.ImageButton_pre);
		ButtonNext.setOnClickListener(new NextPageListener(this));
		ButtonPre.setOnClickListener(new PrevPageListener(this));
			
		final ImageButton BtnBack=(ImageButton)findViewById(R.id.ImageButton_back);
		BtnBack.setOnClickListener(new BackClickListener(this));
		
		prepareLoad();
   }
	
	boolean sortByScore=true;
	ProgressDialog progressDialog=null;
	final void prepareLoad(){
		// The dialog is indeterminate and can be cancelled. Loading continues on the LoadThread
		// either way.
		progressDialog=ProgressDialog.show(this, "", "正在载入…", true, true);
		new Thread(new LoadThread(this)).start();
	}	
	
	/**
	 * Replaces each entry's placeholder score of -1 with the value from scoreCalculator for
	 * nameXingshi plus the name, then sorts the whole page with ScoreComparator.
	 */
	public void computeScores(){		
		for(int k=0;k<items.size();k++){
			NameEntry e=items.get(k);	
			int score=scoreCalculator.calculateScore(nameXingshi, e.getName());
			items.get(k).setScore(score);					
		}	
		Collections.sort(items, new ScoreComparator(this));
	}
	
	/**
	 * Maps the last digit of ps to a group: 1-2 give 2, 3-4 give 4, 5-6 give 5, 7-8 give 1, 9-0
	 * give 3. For example, 27 ends in 7 and gives 1. A negative ps has a negative remainder and
	 * falls through to 1.
	 */
	public int getWuxingGroup(int ps){
		int sub=ps%10;
		if(sub==1||sub==2) return 2;
		else if(sub==3||sub==4) return 4;
		else if(sub==5||sub==6) return 5;
		else if(sub==7||sub==8) return 1;
		else if(sub==9||sub==0) return 3;
		else return 1;
	}
	
	//用于获取某一页的名字数据
	public void loadPage(int pageNo,SQLiteDatabase db) {
		Cursor cursor = null;
		try {
			String sqlQuerySc="";
			final int pSize =pageGroup;
			// pageNo is zero-based. Page 2 gives offset 96, so rows 97 to 144 in id order.
			int skip = pSize * pageNo;
			if(addRemove){
				sqlQuerySc=" order by id asc LIMIT "+pSize+" offset "+skip;
			}else{
				sqlQuerySc=" order by id asc LIMIT "+pSize+" offset "+skip;
			}
			final String sql = "select * from " + queryTable + sqlQuerySc;
			cursor = db.rawQuery(sql, null);
			// items is cleared only when the query returns rows, so an empty page keeps the
			// previous list.
			if (cursor.moveToFirst()) {
				items.clear();
				do {
					NameEntry e = new NameEntry();
					e.setName(cursor.getString(cursor.getColumnIndex("name")));
					e.setId(cursor.getInt(cursor.getColumnIndex("id")));
					// A score of -1 marks an entry not yet scored. computeScores overwrites it.
					e.setScore(-1);
					// Entries for ids 900 and above get their flag set to false.
					if(listId>=900) e.setFlag(false);	
					items.add(e);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null)	try { cursor.close();} catch (Exception e) {}
		}	
		// Scoring and sorting happen only while sortByScore is true. Otherwise items stays in id
		// order with scores of -1.
		if(sortByScore)computeScores();
	}	

	
	public void showToast(String str){
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
	
	@SuppressWarnings("deprecation")
	public void showPageSelector(Context mContext,View v){
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);  
    	View layout = inflater.inflate(R.layout.popup_selectpage, null, false);  
		final PopupWindow popup= new PopupWindow(layout, 
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT, true); 
		popup.setAnimationStyle(R.style.PopupAnimation_alpha); 
		// Giving the popup a background drawable is what lets touches outside it and the back key
		// dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		
		List<Integer> listPages=new ArrayList<Integer>();
		// Page labels start at 1 while nowpage starts at 0. An allpages of 0 gives an empty grid.
		for(int k=0;k<allpages;k++){
			listPages.add(k+1);
		}
		
		GridView gridview=(GridView)layout.findViewById(R.id.examitem);		
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setNumColumns(8);
		gridview.setAdapter(new PageNumberAdapter(this, listPages));
		gridview.setSelection(nowpage);	
		gridview.setOnItemClickListener(new PageItemClickListener(this, popup));
		
		layout.setOnTouchListener(new PopupTouchListener(this, popup));
		final ImageButton ib=(ImageButton)layout.findViewById(R.id.exit);
		ib.setOnClickListener(new PopupExitListener(this, popup));
    }
	
	@Override
   	public boolean onKeyDown(int keyCode, KeyEvent event) {	   			
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back closes the list with a left-to-right slide and returns false for every key.
			Page_Name316.this.finish();
			overridePendingTransition(R.anim.popup_enter_left,R.anim.popup_exit_right);
		 }
			 
		 return false; 
   	}
	
	@Override
	public void onPause(){
			super.onPause();    
			AnalyticsTracker.onPause(this);
	}

	@Override
	public void onResume(){
			super.onResume();      
			AnalyticsTracker.onResume(this);
	}

}
