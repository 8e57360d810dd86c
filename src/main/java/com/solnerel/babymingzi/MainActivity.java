/*
 * Hosts the main screen, a left sliding menu beside a content area, each filled by a fragment.
 * onCreate builds the menu, restores or creates the content fragment, places both fragments,
 * records a hit, then checks payment state. checkPendingOrders must run before checkPaidStatus
 * because it loads PayConfig.paid from preferences. switchContent swaps the content fragment and
 * keeps currentFragment in step for onSaveInstanceState.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerel.pay.AlipayOrderQuery;
import com.solnerel.pay.PayConfig;
import com.solnerel.pay.WeChatOrderQuery;
import com.solnerel.phantom.HitCounter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends ActionBarActivity {
	public static int defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	SlidingMenu slidingMenu;
	/**
	 * The fragment in the content frame; saved and restored under the "mContent" key so it
	 * survives recreation.
	 */
	private Fragment currentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.content_frame);
				
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("科目一 · 理论考试");
		
		initSlidingMenu();
		// After recreation the saved fragment is reused instead of a fresh ContentFragment, so the
		// content shown before is kept.
		if (savedInstanceState != null)
			currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		else
			currentFragment = new ContentFragment();
	
		setupFragments();
		
		// Hit counter
		HitCounter hit=new HitCounter(this);
		hit.addHit(AppUtil.serverUrl+"api/addhit?table=dayhitnew&field=click_mingzi2");
		
		// Check orders after wechat or alipay payment
		checkPendingOrders();
		
		//Check paid status
		checkPaidStatus();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores currentFragment under the key onCreate reads back, so a recreated activity shows
		// the same content.
		getSupportFragmentManager().putFragment(outState, "mContent", currentFragment);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.acbar_item, menu);
		return (true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag;
		flag = true;
		switch (item.getItemId()) {
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		case android.R.id.home:
			slidingMenu.toggle();
			break;
		case R.id.btn_map:
			Intent intent = new Intent();
			intent.setClass(MainActivity.this, Page_FavName.class);
			startActivity(intent);
			overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
			break;
		}

		return flag;
	}
	
	private void setupFragments() {
		// Two separate transactions: one swaps the content frame, the other installs a new
		// MenuFragment in the menu frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_id, currentFragment).commit();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame_id, new MenuFragment()).commit();
	}

	protected void initSlidingMenu() {
		// Builds a left-side menu that opens by a swipe anywhere on screen, with a shadow and the
		// offset width of content left visible; SLIDING_WINDOW attaches it to the whole window
		// rather than the content view.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeEnabled(false);
		slidingMenu.setFadeDegree(0.5f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setMenu(R.layout.menu_frame);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@SuppressWarnings("unused")
	private void reserved() {
	}

	public void switchContent(Fragment fragment) {
		// Resets the action bar to standard navigation and drops its tabs so tabs set up for the
		// previous fragment do not remain over the new one.
		getSupportActionBar().setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_STANDARD);
		getSupportActionBar().removeAllTabs();
		getSlidingMenu().setTouchModeAbove(
				SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Updating currentFragment here keeps onSaveInstanceState saving the fragment actually on
		// screen.
		currentFragment = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_id, fragment).commit();
		// SwitchDelayTask runs 50 ms later on the looper of the calling thread, after this commit
		// has been queued.
		new Handler().postDelayed(new SwitchDelayTask(this), 50);
	}

	public void showExitDialog() {
		// The popup is chosen by integer division: configCode 150 gives 1 and the share popup, 250
		// gives 2 and the plain one.
		if (AppUtil.configCode/100==1){
			showShareExitPopup(this, findViewById(R.id.content_frame_id));
		}
		else{
			showExitPopup(this, findViewById(R.id.content_frame_id));
		}
	}
	
	public void showShareExitPopup(Context context, View parent) {
		// Full-screen focusable popup from popup_exit; the first button starts sharing and the
		// second exits through ExitOkListener, which is given the popup.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_exit, null, false);
		PopupWindow popup = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setAnimationStyle(R.style.PopupAnimation_alpha);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

		// Share
		Button btnOk = (Button) view.findViewById(R.id.btnOk);
		btnOk.setText("分享");
		btnOk.setOnClickListener(new ShareClickListener(this));

		// Exit
		Button btnBack = (Button) view.findViewById(R.id.btnBack);
		btnBack.setText("退出");
		btnBack.setBackgroundResource(R.drawable.bg_btn_red_s);
		btnBack.setOnClickListener(new ExitOkListener(this, popup));

		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText("确定要退出吗？\n" + "分享应用到微博或朋友圈推广即可参与iPad Air抽奖活动，点击“分享”即可进入分享活动页面！");

	}

	public void showExitPopup(Context context, View parent) {
		// Same popup_exit layout with the roles swapped: the first button exits and the second
		// only closes the popup through PopupExitListener.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_exit, null, false);
		PopupWindow popup = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setAnimationStyle(R.style.PopupAnimation_alpha);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

		// Confirm
		Button btnOk = (Button) view.findViewById(R.id.btnOk);
		btnOk.setText("退出");
		btnOk.setBackgroundResource(R.drawable.bg_btn_red_s);
		btnOk.setOnClickListener(new ExitOkListener(this, popup));

		// Cancel
		Button btnBack = (Button) view.findViewById(R.id.btnBack);
		btnBack.setText("取消");
		btnBack.setOnClickListener(new PopupExitListener(this, popup));

		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText("是否退出应用？");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a press opens the dialog, so holding back does not stack popups;
		// every key returns false without calling super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			showExitDialog();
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

	private void checkPendingOrders() {
		// Get pending orders
		SharedPreferences prefs = getSharedPreferences("myflag", 0);
		String WXOutTradNo = prefs.getString("WXOutTradNo", null);
		String ZFBOutTradNo = prefs.getString("ZFBOutTradNo", null);
		PayConfig.paid=prefs.getBoolean("payapp", false);

		// Check order status of wechat and alipay
		if (!PayConfig.paid) {
			
			if (WXOutTradNo!=null){
				WeChatOrderQuery testnonce = new WeChatOrderQuery(this);
				testnonce.execute(WXOutTradNo);
			}
			if (ZFBOutTradNo!=null){
				// The stored Alipay value only decides whether to query; the query itself is keyed
				// by the device id.
				String out_trade_no = AppUtil.getDeviceId(this);
				AlipayOrderQuery alipayorderquery = new AlipayOrderQuery(this, true);
				alipayorderquery.execute(out_trade_no);
			}
		}
	}
	
	private void checkPaidStatus() {
		// Starts a background PayCheckTask only when unpaid and the configured price equals
		// exactly 29.9f; otherwise no check is made.
		if (!PayConfig.paid && PayConfig.price==29.9f) {
			// Check whether the user has paid
			Thread chkpaidthread=new Thread(new PayCheckTask(this));
			chkpaidthread.start();
		}
		
	}
}
