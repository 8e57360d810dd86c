/*
 * Works as the start screen. It loads saved payment, price and ad settings from the "myflag"
 * preferences into the static PayConfig and AppUtil fields, then checks whether the stored
 * paid-until date has passed. It plays the logo animation and starts an InitThread in the
 * background, and message 333 reaches the PageHandler three seconds later. postMessage sends
 * messages to that handler from any thread. prepareDatabaseFile copies the bundled raw database to
 * storage if it is not already there. loadData reads the sancai and wuge score tables into lists
 * held by the DataShare application object.
 */
package com.solnerel.babymingzi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import analytics.AnalyticsTracker;

import com.solnerel.data.SancaiItem;
import com.solnerel.data.WugeItem;
import com.solnerel.pay.PayConfig;
import com.solnerel.pay.PayTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Page_Index extends Activity{
	String dataPath=null,infoPath=null,savePath=null,filePath=null;
	public static String dataUrl="http://coupon.example/data/mingzi/info160830.xml";
	public static int[] defaultValues={5,5,5,5};
	int screenWidth,pageCount,wuxingCount;
	boolean dbReady;
	PopupWindow downloadPopup;
	ProgressBar downloadProgress;
	TextView downloadText;
	boolean autoStart=true;
	/**
	 * All messages for this screen go to this PageHandler, both the delayed 333 from onCreate and
	 * those sent through postMessage.
	 */
	@SuppressLint("HandlerLeak") Handler handler=new PageHandler(this);	
	Button enterButton;

	
    @SuppressLint("HandlerLeak") 
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.indexs);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	Page_Index.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	AnalyticsTracker.setDebugMode(false);    	
    	
    	// Mode 0 is a private preferences file. Each getter falls back to the current static
    	// value, so a key that was never saved leaves that setting unchanged.
    	SharedPreferences info=getSharedPreferences("myflag",0);
    	PayConfig.paid=info.getBoolean("payapp", false);
    	PayConfig.expireDate=info.getString("qixiandate",null);
    	PayConfig.wxPrice=info.getFloat("wxprice", PayConfig.wxPrice);
    	PayConfig.zfbPrice=info.getFloat("zfbprice", PayConfig.zfbPrice);
    	PayConfig.moneyMode=info.getInt("moneymode", PayConfig.moneyMode);
    	AppUtil.adFlag=info.getInt("ad", AppUtil.adFlag);
    	
    	checkPayment();

    	showLogoAnimation();
    	
    	enterButton=(Button)findViewById(R.id.enter);
    	// The enter button starts hidden, even though its click listener is attached right away.
    	enterButton.setVisibility(View.GONE);
    	enterButton.setOnClickListener(new EnterClickListener(this));
    	
    	// The init thread and the delayed message are independent. Message 333 arrives 3000 ms
    	// after this point however long the thread runs.
    	new Thread(new InitThread(this)).start();
    	Message message = new Message();
		message.what = PageHandler.START;
		handler.sendMessageDelayed(message, 3000);  	
	}

	@SuppressLint("SimpleDateFormat")
	private void checkPayment(){
    	// A null expiry date means none was saved, so the expiry check is skipped and only the
    	// PayTask below runs.
    	if(PayConfig.expireDate!=null){
    		//校验付费时间
    		int payDays=0;
        	SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
        	Date cur=new Date();
        	try {
        		Date end = dateFormat.parse(PayConfig.expireDate);
        		// If the date cannot be parsed, payDays stays 0, so the date counts as not yet
        		// expired.
        		payDays=daysBetween(cur,end);
        	} catch (ParseException e) {
        		System.out.println(e.getMessage()) ;
        	}
        	// The result is negative only when the end date is before today. An end date of today
        	// gives 0 and is still treated as paid.
        	if(payDays<0){
        		//付费时间已到
        		new PayTask(this, true).handleExpired();
        	}
    	}
    	
    	// This PayTask runs with the database path on every start, whether or not the expiry
    	// branch ran.
    	String pay_path=AppUtil.getDbPath(this);
		new PayTask(this, true).execute(new String[]{pay_path});
	}
      	
	public boolean onKeyDown(int keyCode, KeyEvent event) {				 
		// Checking the repeat count shows only one dialog when the back key is held down.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			new AlertDialog.Builder(Page_Index.this)
			.setTitle("提示")
			.setMessage("请确认是否完全退出程序！")
			.setPositiveButton("退出", new IndexExitListener(this)).setNegativeButton("取消",null).create().show();
		
		}		 
		return false; 
	 }
	
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	 /**
	  * Replaces every literal occurrence of oldstr, with no regex rules. Example: ("a-b-c", "-",
	  * "+"): j=1 appends "a+", i=2; j=3 appends "b+", i=4; no more matches, so the tail "c" is
	  * added, giving "a+b+c".
	  */
	 public static String replaceAll(String orig, String oldstr, String newstr) {
	        StringBuffer sb = new StringBuffer();
	        int i = 0, j = 0;
	        j = orig.indexOf(oldstr);
	        while (j != -1) {
	            sb.append(orig.substring(i, j)).append(newstr);
	            i = j + oldstr.length();
	            j = orig.indexOf(oldstr, i);
	        }
	        // When orig ends with oldstr, i equals the length and no tail is appended.
	        if(i<orig.length())
	            sb.append(orig.substring(i));
	        return sb.toString();
	    }
	 
		/**
		 * Shows a modal popup centred over the logo. The progress bar and text views are kept in
		 * fields so the download can update them. The DownloadThread is started only after the
		 * popup is on screen.
		 */
		public void showDownloadPopup(String filename){
	    	
	    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
	    	View layout = inflater.inflate(R.layout.popup_download, null, false);  
	    	// The width is nine tenths of screenWidth, so 1080 gives 972 pixels. WRAP_CONTENT
	    	// keeps the height to what the layout needs.
	    	downloadPopup= new PopupWindow(layout, screenWidth*9/10, ViewGroup.LayoutParams.WRAP_CONTENT, true); 
	  
	    	downloadProgress=(ProgressBar)layout.findViewById(R.id.down_pb);
	    	downloadText=(TextView)layout.findViewById(R.id.tv);

	    	Button cancelButton=(Button) layout.findViewById(R.id.BtnCancel);
	    	cancelButton.setOnClickListener(new CancelDownloadListener(this));	
		    	
		    downloadPopup.setAnimationStyle(R.style.PopupAnimation);  
	  
		    downloadPopup.showAtLocation((View) findViewById(R.id.logo), Gravity.CENTER, 0,0);
		    
		    new DownloadThread(this,filename).start();
	}
	 
	 /**
	  * Packs one update into a Message, with mode as what, sum as arg1, pos as arg2 and msg as
	  * obj. Handler.sendMessage can be called from a worker thread.
	  */
	 final void postMessage(int mode,int sum,int pos,Object msg){
			Message message = new Message();
			message.what = mode;
			message.arg1=sum;
			message.arg2=pos;
			message.obj=msg;
			handler.sendMessage(message);
	}
 
	//本地没有数据库文件时从资源中复制
	@SuppressLint({ "ShowToast", "SdCardPath" }) final boolean prepareDatabaseFile() {
		// Returns true when the database file already exists or was copied, and false if any step
		// throws.
		boolean ret = false; 
		
		String path = AppUtil.dbDirectory;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		try {
			// With no mounted external storage, the file goes in the app's own databases folder
			// instead of AppUtil.dbDirectory.
			if (!sdCardExist) {
				path = "/data/data/com.solnerel.babymingzi/databases";
			}
			String databaseFilename = path + "/" + "data20160825.db";
			File dir = new File(path);
			if (!dir.exists())
				dir.mkdirs();
			// The copy happens only when the file is missing, so an existing database is never
			// overwritten. It is written under a temporary name and renamed once complete, so a copy
			// cut short leaves no database behind and is made again on the next start.
			if (!(new File(databaseFilename)).exists()) {
				File part = new File(databaseFilename + ".part");
				try (InputStream is = this.getResources().openRawResource(
						R.raw.name); FileOutputStream fos = new FileOutputStream(part)) {
					byte[] buffer = new byte[1024];
					int count = 0;
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					while ((count = is.read(buffer)) > 0)
						fos.write(buffer, 0, count);
					fos.flush();
				}
				if (!part.renameTo(new File(databaseFilename)))
					return false;
			}
			ret = true;
		} catch (Exception e) {
			// loadData then finds no database and shows its error
		}
		return ret;
	}
	
	
	/**
	 * If the database cannot be opened or read, loadData posts mode -11 with an error text and
	 * returns without setting the DataShare lists.
	 */
	final void loadData() {
		
		//打开名字数据库
		SQLiteDatabase database = AppUtil.openDatabase(this);
		if(database==null){
			postMessage(PageHandler.ERROR, 0,0,"数据库打开失败,请进入主页面侧滑菜单[恢复初始设置]！");
			return;
		}
		
		//读取三才
		List<SancaiItem> listSancai = new ArrayList<SancaiItem>();
		Cursor cursor = null;
 		try {
			// Rows are read in id order, so a list position follows id order.
			final String sql = "select title,sc from sancai order by id asc";
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					SancaiItem e = new SancaiItem();
					e.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					e.setScore(cursor.getInt(cursor.getColumnIndex("sc")));
					listSancai.add(e);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// 读取失败时不保存不完整的列表
			postMessage(PageHandler.ERROR, 0,0,"数据库打开失败,请进入主页面侧滑菜单[恢复初始设置]！");
			database.close();
			return;
		} finally {
			if (cursor != null)
				cursor.close();
		}

 		//读取五格
		List<WugeItem> listWuge = new ArrayList<WugeItem>();
 		try {
			final String sql = "select * from wuge order by id asc";
			cursor = database.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				do {
					WugeItem e = new WugeItem();
					e.setId(cursor.getInt(cursor.getColumnIndex("id")));
					e.setScore(cursor.getInt(cursor.getColumnIndex("sc")));
					listWuge.add(e);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			postMessage(PageHandler.ERROR, 0,0,"数据库打开失败,请进入主页面侧滑菜单[恢复初始设置]！");
			database.close();
			return;
		} finally {
			if (cursor != null)
				cursor.close();
		}

 		// Both lists are stored only when both queries succeeded.
 		database.close();
		((DataShare) getApplication()).setWugeList(listWuge);
		((DataShare) getApplication()).setSancaiList(listSancai);

 	}
	
	/***
	 * 显示logo动画
	 */
	private void showLogoAnimation(){
    	ImageView iv=(ImageView)findViewById(R.id.logo2);
    	iv.setVisibility(View.VISIBLE); 
    	Animation anm=AnimationUtils.loadAnimation(this, R.anim.anim_ico20);
    	iv.startAnimation(anm);    
	}
	
	/**
	 * Sets both dates to local midnight first, so the time of day does not count. For example,
	 * 23:00 today and 01:00 tomorrow give 1, not 0. The result is positive when bdate is the later
	 * date.
	 */
	int daysBetween(Date smdate,Date bdate){  
		Calendar cal = Calendar.getInstance();    
		cal.setTime(smdate);    
		cal.set(Calendar.HOUR_OF_DAY, 0);  
		cal.set(Calendar.MINUTE, 0);  
		cal.set(Calendar.SECOND, 0);  
		cal.set(Calendar.MILLISECOND, 0);  
		Calendar cal1 = Calendar.getInstance();    
		cal1.setTime(bdate);    
		cal1.set(Calendar.HOUR_OF_DAY, 0);  
		cal1.set(Calendar.MINUTE, 0);  
		cal1.set(Calendar.SECOND, 0);  
		cal1.set(Calendar.MILLISECOND, 0);   
		long time1 = cal.getTime().getTime();   
		long time2 = cal1.getTime().getTime();      
		long between_days=(time2-time1)/(1000*3600*24);        
		return (int) between_days;     	  
	}

	/**
	 * The onPageEnd here pairs with the onPageStart in onResume, using the same page name.
	 */
	public void onPause(){
		super.onPause();   
		AnalyticsTracker.onPageEnd("Page_Index");
		AnalyticsTracker.onPause(this);
	}
	
	public void onResume(){
		super.onResume();   
		AnalyticsTracker.onPageStart("Page_Index");
		AnalyticsTracker.onResume(this);
	}

}
