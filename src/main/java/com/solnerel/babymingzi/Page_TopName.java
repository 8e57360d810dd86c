/*
 * Filters high-scoring names for a surname and shows them in a four-column grid backed by the
 * names list. onCreate reads the surname, single word, singlename, firstname, sqlItem, NAMEMODE
 * and titlename extras, plus the stored scoreline and pagenums values. It always calls startInit,
 * which shows a cancelable dialog and runs TopNameInitTask on a new thread. When the static
 * firstRun flag is false it also calls startFilter(0), which resets the progress UI and runs
 * TopNameFilterTask on another thread. The tasks, TopNameHandler and every listener receive this
 * activity, so the fields declared here are the state available to them. Popups let the user
 * change the score line and page size or filter all totalCount names.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.PayConfig;

import java.util.ArrayList;
import java.util.List;

public class Page_TopName extends Activity {
	/**
	 * Static, so it persists across instances for the life of the process; while false, opening
	 * the page starts filtering at once.
	 */
	public static boolean firstRun = true;
	/**
	 * The grid adapter is built over this same list object.
	 */
	List<NameEntry> names = new ArrayList<NameEntry>();
	ItemAdapter adapter = null;
	Button moreButton; 
	Button sortButton;
	int offset = 0;			
	int loadedCount = 0; 		
	/**
	 * Always overwritten in onCreate by the stored value or by the 80/85 default chosen there.
	 */
	int scoreLine = 85;
	int pageSize = 500;
	int maxResults = 500;
	boolean exitRequested = false;
	boolean loading   = false; 
	boolean singleName;		
	boolean firstName;
	String  babyXing;
	String  sqlItem;
	String  singleWord;		
	int  totalCount = 0;
	int  progressCount = 0;
	ProgressDialog loadingDialog = null;
	ScoreCalculator filterWorker = null; 	
	TextView gaofenView;
	ImageButton stopButton;
	ProgressBar progressBar;
	int sortMode = 0;

	/**
	 * Posted by showTipOnce with a 500 ms delay.
	 */
	static final int MSG_TIP = 260;	
	static final int MSG_DONE = 261;

	private static final int MSG_START = 257;
	private static final int MSG_PROGRESS = 258;
	private static final int MSG_FINISH = 259;
	@SuppressLint("HandlerLeak")
	Handler handler = new TopNameHandler(this);
	
	private ImageButton settingsButton;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_topname);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// getPreferences is private to this activity, so scoreline, pagenums and point2 are not
		// shared with other screens.
		SharedPreferences pref = this.getPreferences(Context.MODE_PRIVATE);
		// -1 marks a score line that was never saved and triggers the default below.
		scoreLine = pref.getInt("scoreline", -1);
		pageSize =  pref.getInt("pagenums", 1000);
		
		Bundle bundle = this.getIntent().getExtras();
		babyXing = bundle.getString("babyXing");
		singleWord = bundle.getString("single_word"); 	
		
		// Both flags default to true when the extra is absent.
		singleName = bundle.getBoolean("singlename",true);
		
		firstName = bundle.getBoolean("firstname",true);
		sqlItem = bundle.getString("sqlItem");
		final int NAMEMODE = bundle.getInt("NAMEMODE",0);
		String titlename = bundle.getString("titlename");
		
		gaofenView = (TextView) findViewById(R.id.gaofen);
		progressBar = (ProgressBar) findViewById(R.id.my_progress);
		progressBar.setProgress(0);
		
		TextView class_name = (TextView)findViewById(R.id.class_name);				
		class_name.setText(titlename+"高分名筛选");
		
		// Example: with no stored value, singlename true gives 80; singlename false and an empty
		// single word gives 85.
		if(scoreLine==-1)
		{
			if(singleName||!TextUtils.isEmpty(singleWord))
				scoreLine = 80;
			else
				scoreLine = 85;
		}
		
		// When unpaid and limitFlag's last decimal digit is 1 (e.g. 21 % 10 = 1), the stored page
		// size is overridden: 200 for NAMEMODE 1, else 500.
		if((!PayConfig.paid)&&(AppUtil.limitFlag%10==1))	
		{
			if(NAMEMODE==1)
			{	
				pageSize = 200;
				maxResults = 200;
			}
			else
			{
				pageSize = 500;
				maxResults = 500;
			}
		}			

		GridView lv = (GridView) findViewById(R.id.itemlist);
		lv.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		lv.setNumColumns(4);
		// The field starts null and onCreate runs once per instance, so the adapter is built here.
		if(adapter == null)
		{
			try {
				adapter = new ItemAdapter(Page_TopName.this, names, babyXing);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new TopNameItemClickListener(this));
		
		settingsButton = (ImageButton) this.findViewById(R.id.ImageButton_set);
		settingsButton.setOnClickListener(new TopNameSettingsListener(this));

		moreButton = (Button) this.findViewById(R.id.more);
		moreButton.setOnClickListener(new TopNameMoreListener(this));

		sortButton = (Button) this.findViewById(R.id.sort);
		sortButton.setOnClickListener(new TopNameSortListener(this));

		stopButton = (ImageButton) findViewById(R.id.btn_stop);
		stopButton.setOnClickListener(new TopNameStopListener(this));

		ImageButton backBtn = (ImageButton) findViewById(R.id.ImageButton_back);
		backBtn.setOnClickListener(new TopNameBackListener(this));
		// startInit starts its thread before startFilter starts the filter thread, and neither
		// waits for the other, so the two run concurrently.
		startInit();
		if(!firstRun)            
		{
			startFilter(0);	
		}
	}
	
	final void exitPage(){
		// The flag is set before finish so that anything holding this activity can see the page is
		// closing.
		this.exitRequested = true;
		finish();
		Page_TopName.this.overridePendingTransition(
				R.anim.popup_enter_left, R.anim.popup_exit_right);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) 
				&& event.getRepeatCount() == 0) {
			exitPage();
		}
		return false;
	}

	public void startInit() {

		// Arguments: empty title, indeterminate spinner, and cancelable so the back key can close
		// it.
		loadingDialog = ProgressDialog.show(this, "", "正在初始化…", true, true);
		Thread initThread = new Thread(new TopNameInitTask(this));
		initThread.start();
	}

	public void startFilter(int loadMode)
	{		
		// Progress is reset to 0 and the stop button and bar are shown before the thread starts,
		// so each run begins from an empty bar.
		progressBar.setProgress(0);
		gaofenView.setText("准备中，即将开始筛选...");
		stopButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		
		Thread calcThread = new Thread(new TopNameFilterTask(this,loadMode));
		calcThread.start();
	}

	public void showToast(String text)
	{ 		
		Toast toast=Toast.makeText(this, text,
				   Toast.LENGTH_LONG);
 		toast.show();		
	}	
	
	public void showFilterPopup(Context context,View parent)
	{
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_shaixuan,null, false);
		
		final PopupWindow pw = new PopupWindow(popupView, LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT, true);
		pw.setAnimationStyle(R.style.PopupAnimation_alpha);	
		pw.showAtLocation(parent, Gravity.CENTER, 0, 0);
		
		pw.setBackgroundDrawable(new BitmapDrawable());
	
		TextView tv = (TextView)popupView.findViewById(R.id.allmingzi);
		// Shows the total followed by a unit character, e.g. 1200 becomes "1200条".
		tv.setText(totalCount+"条");
		
		popupView.setOnTouchListener(new PopupTouchListener(this,pw));
		
		ImageView ivCancel = (ImageView)popupView.findViewById(R.id.cancel);
		ivCancel.setClickable(true);
	    ivCancel.setOnClickListener(new PopupExitListener(this,pw));
	    
	    EditText scoreEdit = (EditText)popupView.findViewById(R.id.score);
	    EditText numEdit = (EditText)popupView.findViewById(R.id.num);
	    
	    // The fields start from the current values, e.g. "85" and "1000"; the OK listener reads
	    // them back together with the popup.
	    scoreEdit.setText(scoreLine+"");  
	    numEdit.setText(pageSize+"");
	    
	    
		Button okBtn = (Button)popupView.findViewById(R.id.btnOk);		
		okBtn.setOnClickListener(new TopNameFilterOkListener(this,pw,scoreEdit,numEdit));	
		
		Button okAllBtn = (Button)popupView.findViewById(R.id.btnAllOk);
		okAllBtn.setText("筛选计算所有"+totalCount+"条名字");		
		// The same trial condition used in onCreate greys this button (0xffa0a0a0); the listener
		// below is attached either way.
		if((!PayConfig.paid)&&(AppUtil.limitFlag%10==1))	
			okAllBtn.setTextColor(0xffa0a0a0);
		else
			okAllBtn.setTextColor(0xffab360c);
			
		okAllBtn.setOnClickListener(new TopNameFilterAllOkListener(this,scoreEdit,pw));		
	}	
	
	final void showTipOnce()
	{
		SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);
		// The flag defaults to true, so the tip is posted only on the first call ever for this
		// activity.
		boolean istip  = pref.getBoolean("point2", true);
		if(istip)
		{			
			Message msg = new Message();
			msg.what = MSG_TIP;
			handler.sendMessageDelayed(msg, 500);
			
			SharedPreferences.Editor editor = pref.edit();
			// The flag is stored as false when the message is posted, not when the tip is shown,
			// so a page closed within the 500 ms never shows it.
			editor.putBoolean("point2", false);		
			editor.commit();
		}	
	}
	
	public void showGuidePopup(Context context,View parent)
	{
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.popup_yindao2,null, false);
		
		final PopupWindow pw = new PopupWindow(popupView, LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT, true);
		pw.setAnimationStyle(R.style.PopupAnimation_alpha);	
		pw.setBackgroundDrawable(new BitmapDrawable());
		// Unlike the filter popup, this one is anchored at the top, though it still fills the
		// screen.
		pw.showAtLocation(parent, Gravity.TOP, 0, 0);
	
		popupView.setOnTouchListener(new PopupTouchListener(this,pw));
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
