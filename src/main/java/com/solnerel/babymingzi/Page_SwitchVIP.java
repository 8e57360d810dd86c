/*
 * Screen with a text field and a commit button whose clicks go to SwitchVipCommitListener.
 * submitRequest shows a cancelable spinner dialog and runs SwitchVipSubmitTask on a new thread.
 * The handler field holds a SwitchVipHandler built on this activity. showPopup builds a centered
 * confirmation popup: one button and the close icon dismiss it through PopupExitListener, and the
 * other goes to SwitchVipPopupSubmitListener. clearPayFlag resets the in-memory PayConfig.paid
 * flag and the stored "payapp" preference together, so the two agree afterwards.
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
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.pay.PayConfig;

@SuppressLint("InflateParams")
public class Page_SwitchVIP extends Activity{
	

	/**
	 * Replaced by a new dialog on each submitRequest call; it is a field so it can be reached
	 * after that call returns.
	 */
	ProgressDialog progressDialog;	
	final int statusOk=0x109;
	final int statusFail=0x108;
	int retryCount = 0;
	
	String dateStamp = "20160101";
	EditText contentEdit;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_switchvip);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 		
        
		contentEdit = (EditText) findViewById(R.id.edit_content);
		Button commitButton = (Button) findViewById(R.id.btn_commit);
		commitButton.setOnClickListener(new SwitchVipCommitListener(this));

		ImageButton backBtn = (ImageButton)findViewById(R.id.ImageButton_back);
		backBtn.setOnClickListener(new BackClickListener(this));
	}

	@SuppressWarnings("deprecation")
	final void submitRequest() {

		// A new dialog is made on every call; an earlier one stored here is not dismissed first.
		progressDialog = new ProgressDialog(this);
		// Cancelling the dialog only closes it; the submit thread started below keeps running.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("正在向服务器提交请求...");
		progressDialog.show();	
		
		Thread initThread = new Thread(new SwitchVipSubmitTask(this));
		initThread.start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new SwitchVipHandler(this);
	
	void clearPayFlag()
	{
		PayConfig.paid = false;
        // Mode 0 is MODE_PRIVATE, and "myflag" is the preference file the payapp flag is stored
        // in.
        SharedPreferences shared = this.getSharedPreferences("myflag", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("payapp", false);
        // commit writes synchronously, so the stored flag is false before this method returns.
        editor.commit();
	}
	
	public void showToast(String text)
	{ 		
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}	
	public void showPopup(Context context,View parent,String info)
	{
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null parent drops the root's XML layout params; the popup's
		// WRAP_CONTENT size applies instead.
		View popupView = layoutInflater.inflate(R.layout.popup_select,null, false);
		// A focusable popup takes key focus, so the back key dismisses it instead of reaching the
		// activity.
		final PopupWindow pw = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT, true);

		pw.setAnimationStyle(R.style.PopupAnimation_menu);	
		// A non-null background lets touches outside the popup dismiss it.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAtLocation(parent, Gravity.CENTER, 0, 0);		
		
		// The button with id btnOk becomes Cancel and btnBack becomes Submit; the labels are set
		// here, not taken from the layout.
		Button cancelBtn = (Button)popupView.findViewById(R.id.btnOk);
		cancelBtn.setText("取消");
		cancelBtn.setOnClickListener(new PopupExitListener(this,pw));
		
		Button okBtn = (Button)popupView.findViewById(R.id.btnBack);
		okBtn.setText("提交");
		okBtn.setOnClickListener(new SwitchVipPopupSubmitListener(this,pw));
		
		ImageView cclBtn = (ImageView)popupView.findViewById(R.id.ivCancel);
		cclBtn.setOnClickListener(new PopupExitListener(this,pw)); 
		
		TextView tv = (TextView)popupView.findViewById(R.id.content);
		// info is parsed as HTML, so callers can pass simple markup such as bold or line breaks.
		tv.setText(Html.fromHtml(info));
		tv.setTextSize(16.0f);
	}

	

	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		 if((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			 this.finish();
			 this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		 }
		 return false;
	}
	
	@Override
	public void onPause() {	
		super.onPause();    
		// Page end is recorded before the pause, matching the page start recorded on resume.
		AnalyticsTracker.onPageEnd("Page_SwitchVIP");
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {	
		super.onResume();   
		AnalyticsTracker.onPageStart("Page_SwitchVIP");
		    
		AnalyticsTracker.onResume(this);
	}	
}
