/*
 * Shows the About screen: the app version, the device id as SN with a copy button, and rows for
 * intro, QQ, privacy and phone switching, each wired to its own listener. The phone-switch row and
 * its label stay visible only when PayConfig.paid is true and PayConfig.moneyMode is nonzero.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.pay.PayConfig;

public class PageAbout extends Activity {
	String sn = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about);

		LinearLayout btnPrivate = (LinearLayout) findViewById(R.id.btn_yinsi);
		LinearLayout btnIntro = (LinearLayout) findViewById(R.id.btn_jianjie);
		LinearLayout btnQQ = (LinearLayout) findViewById(R.id.btn_qq);
		LinearLayout btnSwitchPhone=(LinearLayout)findViewById(R.id.btn_switchphone);
		TextView ttt3 = (TextView) findViewById(R.id.ttt3);

		// Get version number
		String version = "";
		PackageInfo info;
		// Reads versionName of this package; if the lookup fails the label shows an empty version.
		try {
			info = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		TextView txtver = (TextView) findViewById(R.id.txt_ver);
		txtver.setText("软件版本：" + version);
		
		//Switch Phone
		btnSwitchPhone.setOnClickListener(new SwitchPhoneListener(this));
		
		// Show sn
		sn = AppUtil.getDeviceId(this);
		TextView txtsn = (TextView) findViewById(R.id.txt_sn);
		txtsn.setText("SN: " + sn);

		Button btnCopySN = (Button) findViewById(R.id.btn_copysn);
		btnCopySN.setOnClickListener(new CopySnListener(this));

		// Introduction
		btnIntro.setOnClickListener(new IntroListener(this));

		// QQ
		btnQQ.setOnClickListener(new QqListener(this));

		// Privacy
		btnPrivate.setOnClickListener(new PrivacyListener(this));

		// Hidden when unpaid or in moneyMode 0; for example, paid with moneyMode 1 keeps both the
		// row and its label.
		if (!PayConfig.paid || PayConfig.moneyMode == 0) {
			btnSwitchPhone.setVisibility(View.GONE);
			ttt3.setVisibility(View.GONE);
		}

		// Back
		ImageButton imgback = (ImageButton) findViewById(R.id.ImageButton_back);
		imgback.setOnClickListener(new BackClickListener(this));
	}

	public void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.show();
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
