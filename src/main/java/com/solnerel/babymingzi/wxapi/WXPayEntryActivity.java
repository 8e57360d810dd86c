/*
 * Shows the result of a payment and records a successful one. For WeChat Pay, onCreate registers
 * this activity with the WeChat API, which reports the outcome through onResp. For Alipay (payType
 * 1), the screen reports success at once. Both success paths call savePayRecord, which updates the
 * shared PayConfig state, stores the paid flag and expiry date in the "myflag" preferences, and
 * starts an order upload.
 */
package com.solnerel.babymingzi.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.AnalyticsTracker;

import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.BackClickListener;
import com.solnerel.babymingzi.R;
import com.solnerel.pay.OrderUploadTask;
import com.solnerel.pay.PayConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;
	ImageView resultImage;
    TextView resultText;
    TextView priceText;
	TextView resultView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		resultImage =(ImageView) findViewById(R.id.result_img);
		resultText=(TextView) findViewById(R.id.result_txt);
		priceText=(TextView) findViewById(R.id.price);
		resultView=(TextView) findViewById(R.id.result);
		
		// onResp writes to the views, so they are bound before the intent is handed to the API.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
	    api.handleIntent(getIntent(), this);
		// Any payType other than 1 is treated as WeChat: only the price is shown here, and the
		// outcome waits for onResp.
		if (PayConfig.payType != 1) {  //微信支付
			priceText.setText("￥"+PayConfig.wxPrice);
		} else {
			resultImage.setImageResource(R.drawable.ic_payresult_succeed);
			resultText.setText("支付宝支付成功！");
			resultView.setVisibility(View.VISIBLE);
			savePayRecord();
			priceText.setText("￥"+PayConfig.zfbPrice);
		}
		
		((ImageButton) findViewById(R.id.ImageButton_back)).setOnClickListener(
				new BackClickListener(this));
		((Button) findViewById(R.id.btnBack2)).setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the intent just passed to
		// the API.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		// 5: WeChat pay response
		if (resp.getType() == 5) {
			
			// Error code 0 means success; any nonzero code shows failure and clears the stored
			// WeChat trade number.
			if (resp.errCode == 0) {
				resultImage.setImageResource(R.drawable.ic_payresult_succeed);
				resultText.setText("微信支付成功！");
				resultView.setVisibility(View.VISIBLE);
				savePayRecord();
			} else {
				resultImage.setImageResource(R.drawable.ic_payresult_fail);
				resultText.setText("微信支付失败！");
				SharedPreferences settings = this.getSharedPreferences("myflag", 0);
				SharedPreferences.Editor editor = settings.edit(); 
				editor.putString("WXOutTradNo", null);
				editor.commit();
			}
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	void savePayRecord() {
		Calendar c = Calendar.getInstance();
		// The expiry date is the current date plus 365 days, formatted as yyyy-MM-dd, and is kept
		// both in PayConfig and under "qixiandate".
		c.add(Calendar.DAY_OF_MONTH, 365);// 该付费服务一年后到期
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");// 到期日期
		String mDateTime = fmt.format(c.getTime());
		PayConfig.paid = true;
		PayConfig.expireDate = mDateTime;
		
		SharedPreferences settings = this.getSharedPreferences("myflag", 0);
		SharedPreferences.Editor editor = settings.edit(); 
		editor.putBoolean("payapp", true);
		
		editor.putString("qixiandate", mDateTime);
		editor.commit();
		
		String deviceId=AppUtil.getDeviceId(this);
		// The record is deviceId|price|userId|channel|365. The WeChat form is built first and
		// replaced when payType is 1. For example, device "abc" paying price P as user 7 by Alipay
		// gives "abc|P|7|zfb|365".
		String payInfo=deviceId+"|"+PayConfig.wxPrice+"|"+AppUtil.userId+"|"+"wx"+"|"+365;
		if (PayConfig.payType == 1) {
			payInfo=deviceId+"|"+PayConfig.zfbPrice+"|"+AppUtil.userId+"|"+"zfb"+"|"+365;
		}
		// 上传订单记录
		OrderUploadTask orderUploadTask = new OrderUploadTask(this);
		orderUploadTask.execute(payInfo);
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
