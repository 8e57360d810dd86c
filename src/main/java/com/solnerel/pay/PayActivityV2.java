/*
 * Runs a VIP purchase screen: it builds a price list from a PayConfig string, lets the user pick a
 * tier and Alipay or WeChat Pay, and starts the chosen payment. The activity shares the choice
 * with other code through static PayConfig fields (payType, productCode, price, paid), which
 * refreshPriceDisplay writes and both pay paths read. The Alipay path signs an order and runs
 * PayTask on a worker thread, then hands the result map to payHandler on the main thread. The
 * WeChat path posts a signed unified-order XML from GetPrepayIdTask, parses the reply, then signs
 * a PayReq and sends it through IWXAPI. Pending trade numbers live in "myflag" preferences, and
 * checkPendingOrders, run on leaving, queries them unless "payapp" marks the purchase done.
 */
package com.solnerel.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.NoScrollListView;
import com.solnerel.babymingzi.Page_WebDis;
import com.solnerel.babymingzi.R;
import com.solnerel.babymingzi.wxapi.WXPayEntryActivity;
import com.solnerel.data.PriceItem;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import alipay.AlipayOrderUtil;
import alipay.PayResult;
import analytics.AnalyticsTracker;
import net.sourceforge.simcpux.HttpUtil;
import net.sourceforge.simcpux.Md5Util;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class PayActivityV2 extends Activity {
	
	
	private static final String LOG_TAG = "MicroMsg.SDKSample.PayActivity";
	
	/**
	 * MSG_ALIPAY_RESULT carries the PayTask result map; MSG_CHECK_RESULT carries a value that is
	 * only shown in a toast.
	 */
	private static final int MSG_ALIPAY_RESULT =1,MSG_CHECK_RESULT=2;
	private ProgressDialog progressDialog;
	
	private ImageView selectWeixinImage,selectZhifubaoImage;
	private Button payButton;
	
	
	private PriceAdapter priceAdapter;
	private String vipTitle="起名大师授权包";
	private String vipDescription="开通起名大师高级服务";
	
	 /**
	  * Index into priceList shared by the list, refreshPriceDisplay and the adapter; it must point
	  * at an existing item, because refreshPriceDisplay reads priceList.get(selectedIndex)
	  * directly.
	  */
	 private int selectedIndex=0;
	 
	 private List<PriceItem> priceList=new ArrayList<PriceItem>();
	
	
	/**
	 * Set in onResume; startAlipayPay switches to RSA2 signing when it is non-empty and passes it
	 * as the signing key.
	 */
	String licenseKey="";
	
	
	/**
	 * Created in a field initializer on the main thread, so handleMessage runs there and may show
	 * toasts and start activities even though the Alipay result comes from a worker thread.
	 */
	private Handler payHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ALIPAY_RESULT:
				
				PayResult payResult = new PayResult( (Map<String,String>)msg.obj);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功
					Intent intent=new Intent();
					// Success opens WXPayEntryActivity and leaves the stored ZFBOutTradNo in
					// place, unlike the failure branches below.
					intent.setClass(PayActivityV2.this, WXPayEntryActivity.class);
					startActivity(intent);
					
				} else {
					// For "8000" nothing is cleared, so a later checkPendingOrders can still query
					// that order.
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayActivityV2.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(PayActivityV2.this, "请检查是否安装支付宝钱包，或者支付宝是否处于运行状态！", Toast.LENGTH_SHORT).show();
						
						// Writing null removes the ZFBOutTradNo key, so checkPendingOrders will
						// not start an Alipay query for this failed attempt.
						SharedPreferences prefs = getSharedPreferences("myflag", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ZFBOutTradNo", null);   
						editor.commit();
					
					} 
					else {
						// 其他值为支付失败
						Toast.makeText(PayActivityV2.this, "支付失败！", Toast.LENGTH_SHORT).show();
						
						SharedPreferences prefs = getSharedPreferences("myflag", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ZFBOutTradNo", null);   
						editor.commit();
					}
				}
				break;
			case MSG_CHECK_RESULT:
				
								Toast.makeText(PayActivityV2.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				
								break;
		
			}
		}
	};
	
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private static final String KEY = "YOUR_WXPAY_API_KEY";
	private static final String MCH_ID = "YOUR_WX_MCH_ID";
	
	private String productName="QiMing Vip Service";
	
	/**
	 * Collects every string signed by signParamsLogged; it is created in onCreate, so signing must
	 * not happen earlier.
	 */
	StringBuffer signLog;
	
	/**
	 * Built during construction with this activity as context; registerApp is called in onCreate
	 * and again before each send.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
	
	 

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		 // Forces Alipay prices for the first refreshPriceDisplay below; the saved-method block
		 // later may overwrite payType.
		 PayConfig.payType=1;
		 LinearLayout zhifubao=(LinearLayout) findViewById(R.id.btn_zhifubao);
		 LinearLayout weixin=(LinearLayout) findViewById(R.id.btn_weixin);
		 selectZhifubaoImage=(ImageView) findViewById(R.id.select_zhifubao);
		 selectWeixinImage=(ImageView) findViewById(R.id.select_weixin);
		 payButton=(Button) findViewById(R.id.unifiedorder_btn);
		 
		 // The fallback list is parsed only when the primary string yields no valid entry;
		 // refreshPriceDisplay needs at least one item.
		 parsePriceList(PayConfig.primaryPriceList);
		 if (priceList.size()==0)
			 parsePriceList(PayConfig.fallbackPriceList);
		 
		 NoScrollListView listView=(NoScrollListView) findViewById(R.id.pricelist);
		 priceAdapter = new PriceAdapter(PayActivityV2.this,priceList);
		 // The adapter's own default selection is 1, so it is set explicitly to the activity's
		 // index 0 here.
		 priceAdapter.setSelectedPosition(selectedIndex);
		 priceAdapter.setPriceMode(PayConfig.payType);
		 
		 listView.setAdapter(priceAdapter);
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				selectedIndex=position;
				refreshPriceDisplay();
				
			}  
	      });
		 // First refresh fills PayConfig.productCode and PayConfig.price before any click, so the
		 // pay button always has a tier.
		 refreshPriceDisplay();
		
		 TextView text=(TextView) findViewById(R.id.jieshao);
		 
		 text.setText(Html.fromHtml("1、付款完成后将自动开通VIP权限；"	
				 					+ "<br>2、VIP将绑定您付款的这台设备(非与登录账号绑定，故无需登录也可付款)，开通后卸载再安装本APP依然会自动激活VIP；"	
				 					+ "<br>3、VIP开通后可以使用本软件所有功能，有效期内再无任何收费；"	
				    				+ "<br>4、付款后如未开通成功请联系QQ客服或email，有专人为您服务；"	
				 					+ "<br>"));
		
		// One PayReq instance is reused and overwritten by every WeChat attempt.
		payReq = new PayReq();
		signLog = new StringBuffer();

		    // 将该app注册到微信
		  wxApi.registerApp(APP_ID);
		  
		  
		  // 预选付款方式
		  if(PayConfig.savedPayMethod == 1) {
			  // Saved method 1 hides the WeChat option and 2 hides Alipay; any other value keeps
			  // both visible with Alipay preselected.
			  zhifubao.setVisibility(View.VISIBLE);
			  weixin.setVisibility(View.GONE);
			  PayConfig.payType=1;
			  selectZhifubaoImage.setImageResource(R.drawable.pay_select_on);
			  selectWeixinImage.setImageResource(R.drawable.pay_select_off);
			  
		  } else if (PayConfig.savedPayMethod == 2) {
			  zhifubao.setVisibility(View.GONE);
			  weixin.setVisibility(View.VISIBLE);
			  PayConfig.payType=2;
			  selectWeixinImage.setImageResource(R.drawable.pay_select_on);
			  selectZhifubaoImage.setImageResource(R.drawable.pay_select_off);
			  
		  } else {
			  // 默认支付宝支付
			  PayConfig.payType=1;
			  selectWeixinImage.setImageResource(R.drawable.pay_select_off);
			  selectZhifubaoImage.setImageResource(R.drawable.pay_select_on);
		  }
		  
		  
		  // 监听支付宝支付方式
		 zhifubao.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				PayConfig.payType=1;
		        selectWeixinImage.setImageResource(R.drawable.pay_select_off);
		        selectZhifubaoImage.setImageResource(R.drawable.pay_select_on);
		        refreshPriceDisplay();
		     }
		 });
		 
		 // 监听微信支付支付方式
		 weixin.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View v) {
					PayConfig.payType=2;
			        selectWeixinImage.setImageResource(R.drawable.pay_select_on);
			        selectZhifubaoImage.setImageResource(R.drawable.pay_select_off);
			        refreshPriceDisplay();
			     }
			 });
		 
		 // Checks run in order: already paid, no method chosen, then dispatch by payType, where 1
		 // is Alipay and 2 is WeChat.
		 payButton
		    .setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View v) {
		    			// 已经激活了高级功能则提示无需支付
		    			if ( PayConfig.paid ) {
		    				Toast.makeText(PayActivityV2.this, "您已经开启了高级权限，无需再次支付！谢谢！", Toast.LENGTH_LONG).show();
		    				return;
		    			}
		    			
		    			if ( PayConfig.payType == 0)
		    			{
		    				Toast.makeText(PayActivityV2.this, "请选择支付方式。", Toast.LENGTH_LONG).show();
		    				return;
		    			}
		    			
		    			if ( PayConfig.payType == 1) {
		    				startAlipayPay();
		    				return;
		    			}
		    			if ( PayConfig.payType == 2) {	    
		    			    // An AsyncTask can execute once, so each click creates a new task.
		    			    GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
		    			    getPrepayId.execute();
		    			}
		    		
		        }
		    });
		 
		 
		 Button vipButton=(Button) findViewById(R.id.btn_vip);
		 vipButton.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 Intent intent=new Intent(); 
				 intent.setClass(PayActivityV2.this, Page_FCode.class); 
				 startActivity(intent); 
			 }
			 
		 });
		 
		 Button userChangePhoneButton=(Button) findViewById(R.id.huanji);
		 userChangePhoneButton.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) { 	
	        		Intent intent=new Intent();
	        		Bundle bundle = new Bundle();  
	        		intent.setClass(PayActivityV2.this, Page_WebDis.class);
	        		bundle.putString("url", "http://coupon.appvendor.example/data/copyright/huanji.html");
	        		bundle.putString("name", "Vip用户更换手机");
	        		intent.putExtras(bundle); 
	        		startActivity(intent); 
	        	}
	        });
		 
		  ImageButton imageButton_back=(ImageButton) findViewById(R.id.ImageButton_back);
		  imageButton_back.setOnClickListener(new View.OnClickListener() {
		      
		      @Override
		      public void onClick(View v) {
		    	// Same exit path as the back key: pending orders are queried before the activity
		    	// finishes.
		    	checkPendingOrders();    
		        PayActivityV2.this.finish();
		        PayActivityV2.this.overridePendingTransition(R.anim.popup_enter_left,R.anim.popup_exit_right);
		      }
		  }); 
		 
	}

	/**
	 * Parses entries split by '|', each as "price:altPrice:info^sortOrder^code"; for example
	 * "12.8:9.9:One year^1^Y1" adds price 12.8, altPrice 9.9, info "One year", sortOrder 1 and
	 * code "Y1". Entries without exactly three '^' parts or three ':' parts are skipped. A number
	 * that fails to parse, or a null string, throws into the catch and stops parsing, keeping the
	 * items already added. The list is not sorted by sortOrder here.
	 */
	private void parsePriceList(String priceListStr) {
		// 格式：价格:价格:显示信息^排序代号^产品代号|......
		try { 
			String[] temp=priceListStr.split("\\|");  
			 
			for (int i=0;i<temp.length;i++) {
				PriceItem priceItem=new PriceItem();
				String[] singlePriceInfo = temp[i].split("\\^");
				 
				if (singlePriceInfo.length == 3) {
					priceItem.setCode(singlePriceInfo[2]);
					priceItem.setSortOrder(Integer.valueOf(singlePriceInfo[1]));
					singlePriceInfo = singlePriceInfo[0].split(":");
					if (singlePriceInfo.length==3) {
						priceItem.setPrice(Float.parseFloat(singlePriceInfo[0]));
						priceItem.setAltPrice(Float.parseFloat(singlePriceInfo[1]));
						priceItem.setInfo(singlePriceInfo[2]);
						
						priceList.add(priceItem);
					}
				}
				
			} 
			
		} catch (Exception e) {
		}
			
		
	}
	
	/**
	 * Copies the selected tier into PayConfig: price for payType 1, altPrice otherwise. With the
	 * tier 12.8/9.9 and WeChat chosen, PayConfig.price becomes 9.9 and the button reads
	 * "立即支付9.9元". The adapter gets the same index and mode so the rows redraw to match.
	 */
	private void refreshPriceDisplay() {
		PayConfig.productCode = priceList.get(selectedIndex).getCode();

	    
	    if (PayConfig.payType == 1)
	    	PayConfig.price=priceList.get(selectedIndex).getPrice();
	    else
	    	PayConfig.price=priceList.get(selectedIndex).getAltPrice();

		payButton.setText("立即支付"+PayConfig.price+"元");
		priceAdapter.setSelectedPosition(selectedIndex);
		priceAdapter.setPriceMode(PayConfig.payType);

		priceAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Only the first back press, with repeat count 0, checks pending orders and finishes; the
	 * method returns false either way.
	 */
	@Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK
	            && event.getRepeatCount() == 0) {
	    	checkPendingOrders();
	        this.finish();
	        this.overridePendingTransition(R.anim.popup_enter_left,R.anim.popup_exit_right);
	        return false;
	    }
	    return false; 
	}
	
	
	
	/**
	 * Draws price rows; it keeps no state of its own besides the selection and price mode that the
	 * activity pushes in before notifyDataSetChanged.
	 */
	public class PriceAdapter extends ArrayAdapter<PriceItem> {
		private int selectedPosition=1;
		private int priceMode=1;
		
		public PriceAdapter(Activity context,List<PriceItem> priceList) {
		    //Call the superclass constructor
		
			super(context,0, priceList);
		
		}
		
		public void setPriceMode(int mode) {
			priceMode = mode;
		}
		
		public void setSelectedPosition(int mSelectedPosition) {
			selectedPosition = mSelectedPosition;
		}
		 
	   
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        
	    	// A new row is inflated for every call; convertView is never reused.
	    	View rowView =  ((Activity) getContext())
					.getLayoutInflater().inflate(R.layout.item_pay, null);
		
			TextView priceTextView = (TextView) rowView.findViewById(R.id.price);
			TextView oldpriceTextView = (TextView) rowView.findViewById(R.id.oldprice);
			
			TextView infoTextView = (TextView) rowView.findViewById(R.id.info);
			ImageView selectPrice = (ImageView) rowView.findViewById(R.id.select_price);
		 
			PriceItem priceItem = getItem(position);
			 
	    	// Mode 1 shows price and any other mode shows altPrice, the same rule
	    	// refreshPriceDisplay uses for PayConfig.price.
	    	if (priceMode == 1)
	    		priceTextView.setText("￥"+priceItem.getPrice()); 
	    	else
	    		priceTextView.setText("￥"+priceItem.getAltPrice());
			
	    	infoTextView.setText(priceItem.getInfo());
	    	// The old price is wrapped in <s> so Html.fromHtml renders it struck through.
	    	oldpriceTextView.setText(Html.fromHtml("<s>" + priceItem.getOldPrice()+"</s>"+"元"));

	    	if (position==selectedPosition) {
	    		selectPrice.setImageResource(R.drawable.pay_select_on);
	    	} else {
	    		selectPrice.setImageResource(R.drawable.pay_select_off);
	    	}

	    	return rowView;
	
	   }

	}
	
	PayReq payReq;
	private Map<String,String> resultunifiedorder;
	
	
	/**
	 * Joins each pair as name=value& in list order, appends key=KEY, and upper-cases the Md5Util
	 * digest. The list is not sorted here, so callers add parameters already in ascending name
	 * order.
	 */
	private String signParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<params.size(); ++i) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(KEY);
		
		String sign = Md5Util.md5(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", sign);
		return sign;
	}
	
	/**
	 * Same signing as signParams, but also records the exact string that was signed in signLog.
	 */
	private String signParamsLogged(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<params.size(); ++i) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(KEY);
		
		signLog.append("sign str\n" + sb.toString() + "\n\n");
		String sign = Md5Util.md5(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", sign);
		return sign;
	}
	
	
	/**
	 * Wraps each pair as <name>value</name> inside a <xml> root, in list order, so the sign
	 * element added last ends up last.
	 */
	private String buildXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<xml>");
		for (int i=0; i<params.size(); ++i) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		
		Log.e("orion", sb.toString());
		return sb.toString();
	}
	
	/**
	 * Flattens the reply into a map of element name to text, skipping the root; for example
	 * <xml><return_code>SUCCESS</return_code><prepay_id>p1</prepay_id></xml> gives
	 * return_code=SUCCESS and prepay_id=p1. A repeated name keeps its last value, and any parse
	 * failure returns null.
	 */
	public  Map<String,String> parseXmlResult(String xml) {
		try {
			Map<String,String> xmlMap = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader (xml));
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				// getName is null for non-tag events, but it is only used in the START_TAG case.
				String nodeName=parser.getName();
				switch(event){
					case XmlPullParser.START_TAG:
						if(!"xml".equals(nodeName)){
							xmlMap.put(nodeName, parser.nextText());
						}
						break;
				}
				
				event = parser.next();
			}
			
			
			return xmlMap;
			
		} catch(Exception e) {
			Log.e("orion",e.toString());
		}
		return null;
		
	}
	

	
	
	/**
	 * Produces a random nonce as the MD5 of a random non-negative int's decimal string.
	 */
	private String createNonceStr() {
		Random random = new Random();
		return Md5Util.md5(String.valueOf(random.nextInt(Integer.MAX_VALUE)).getBytes());
	}
	
	/**
	 * Whole seconds since the epoch, used as the PayReq timestamp.
	 */
	private long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Saves the new number as WXOutTradNo before the request is sent, so checkPendingOrders can
	 * query it even if the user leaves mid-payment; each call replaces the previous number.
	 */
	private String createOutTradeNo() {
		String outTradeNo=Md5Util.md5(String.valueOf(new Random().nextInt(Integer.MAX_VALUE)).getBytes());
	    SharedPreferences prefs = getSharedPreferences("myflag", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("WXOutTradNo", outTradeNo);   
		editor.commit();
		return outTradeNo;
	}
	
	/**
	 * Builds the signed unified-order XML, or returns null on any exception. The channel is "wx"
	 * plus the UMENG_CHANNEL meta-data with "channel" removed, so "channel7" gives "wx7"; if the
	 * package lookup fails it stays "wx".
	 */
	private String buildUnifiedOrderXml() {
		StringBuffer sb = new StringBuffer();
		List<NameValuePair> packageParams = null;
		String channel="wx";
		try {
			ApplicationInfo appInfo=this.getPackageManager()
					.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			channel=channel+appInfo.metaData.getString("UMENG_CHANNEL").replace("channel","");
		} catch (PackageManager.NameNotFoundException e1) {
		}
		try {
			String nonceStr = createNonceStr();
			// Device id, app code, product code and channel joined by '|', sent as attach so the
			// order carries who bought which tier.
			String attach=AppUtil.getDeviceId(PayActivityV2.this)+"|"+AppUtil.appCode+"|"
					+PayConfig.productCode+"|"+channel;
			sb.append("</xml>");
			
			packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", APP_ID));
			packageParams.add(new BasicNameValuePair("attach", attach));
			packageParams.add(new BasicNameValuePair("body", productName+" D"+PayConfig.productCode));
			packageParams.add(new BasicNameValuePair("mch_id", MCH_ID));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url", AppUtil.serverUrl+"api/WXNotifyNew"));
			packageParams.add(new BasicNameValuePair("out_trade_no", createOutTradeNo()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip","127.0.0.1"));
			// Converts yuan to fen with half-up rounding (mode 4). Because new BigDecimal(float)
			// keeps the exact binary value, 9.9f is 9.8999996185…, times 100 gives 989.99996…,
			// which rounds to 990.
			int balance=new BigDecimal(PayConfig.price).multiply(new BigDecimal("100.0"))
					.setScale(0, 4).intValue();
			packageParams.add(new BasicNameValuePair("total_fee",balance+""));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));

			// The sign covers the ten parameters above and is appended only afterwards, so it
			// never signs itself.
			String sign = signParams(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			return buildXml(packageParams);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Needs resultunifiedorder to hold prepay_id from the unified-order reply. It sets a fresh
	 * nonce and timestamp, then signs the six client fields in ascending name order under the
	 * names appid, noncestr, package, partnerid, prepayid and timestamp.
	 */
	private void buildPayRequest()
	{
		payReq.appId = APP_ID;
		payReq.partnerId = MCH_ID;
		payReq.prepayId = resultunifiedorder.get("prepay_id");
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = createNonceStr();
		payReq.timeStamp = String.valueOf(currentTimeSeconds());
		
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		
		payReq.sign = signParamsLogged(signParams);
		
		

		Log.e("orion", signParams.toString());
	}
	
	/**
	 * Only hands payReq to the WeChat app; the payment outcome does not come back through this
	 * method.
	 */
	private void sendWxPayRequest()
	{
		wxApi.registerApp(APP_ID);
		wxApi.sendReq(payReq);
	}
	

	/**
	 * Does the WeChat unified order in the background and, on the main thread, turns the reply
	 * into a signed PayReq and sends it.
	 */
	private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String,String>> {

		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(PayActivityV2.this, "信息提示",
					"正在初始化支付订单，如果15秒后未跳转请重新提交微信付款。", true,true);
			// Cancelling the dialog clears the stored WXOutTradNo but does not cancel the task
			// itself.
			progressDialog.setOnCancelListener(
					  new DialogInterface.OnCancelListener(){
						  @Override
						  public void onCancel(DialogInterface dialog) {
							  SharedPreferences prefs = getSharedPreferences("myflag", MODE_PRIVATE);
							  SharedPreferences.Editor editor = prefs.edit();
							  editor.putString("WXOutTradNo", null);   
							  editor.commit();
						  }
					  }
					);
		}

		@Override
		protected void onPostExecute(Map<String,String> result) {			
			handlePrepayResult(result);
		}
		
		
		/**
		 * On return_code FAIL the dialog is dismissed and an error is toasted. Otherwise the
		 * dialog stays up until onPause dismisses it when the WeChat app takes the foreground.
		 */
		protected void handlePrepayResult(Map<String,String> result)
		{
			resultunifiedorder = result;
			if ( result.get("return_code").equals("FAIL"))
			{
				if ( progressDialog != null )
					progressDialog.dismiss();
				
				Toast.makeText(PayActivityV2.this,"获取支付信息失败！",Toast.LENGTH_LONG).show();
				return;
			}
			
			
			
			buildPayRequest();
			sendWxPayRequest();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		

		@Override
		protected Map<String,String> doInBackground(Void... params) {
			// String.format with no arguments returns the URL unchanged.
			String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
			String entity = buildUnifiedOrderXml();
			Log.e("orion",entity);
			// The reply bytes are decoded with the platform default charset before XML parsing.
			byte[] buf =HttpUtil.post(url, entity);
			String content = new String(buf);
			Log.e("orion", content);
			Map<String,String> xml=parseXmlResult(content);
			return xml;
		}
	}
	

	/**
	 * PayTask.payV2 blocks until the user finishes, so it runs on a new thread and posts its
	 * result map to payHandler. RSA2 signing is used when licenseKey is non-empty.
	 */
	public void startAlipayPay() {
		boolean enableRsa2Sign=false;
		
		if (licenseKey.length()>0)
			enableRsa2Sign=true;
		
		// The subject is vipTitle+"D"+productCode and the amount is the float price as text, so
		// 12.8f is sent as "12.8".
		Map<String, String> params = AlipayOrderUtil.buildOrder(PayActivityV2.this,"YOUR_ALIPAY_APP_ID",
				enableRsa2Sign,vipTitle+"D"+PayConfig.productCode,vipDescription,PayConfig.price+"");
		
		String orderParam = AlipayOrderUtil.toQueryString(params);
		// The signature part from signOrder is appended after the unsigned query string to form
		// the full order info.
		String orderInfo = orderParam+"&"+ AlipayOrderUtil.signOrder(params,licenseKey,enableRsa2Sign);
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo;

		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivityV2.this);
				// 调用支付接口，获取支付结果
				Map<String,String> result = alipay.payV2(payInfo,true);
				Log.i("msp", result.toString());
				
				Message msg = new Message();
				msg.what = MSG_ALIPAY_RESULT;
				msg.obj = result;
				// Passes the result to the main thread, where payHandler reads the status code.
				payHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付接口
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		
	}
	
	/**
	 * Reloads the paid flag from "payapp" first and stops if it is set. The WeChat query takes the
	 * stored trade number, while the Alipay query takes the device id, and both can start in one
	 * call.
	 */
	private void checkPendingOrders() {
		SharedPreferences prefs = getSharedPreferences("myflag", MODE_PRIVATE);
		String WXOutTradNo=prefs.getString("WXOutTradNo", null);
		String ZFBOutTradNo=prefs.getString("ZFBOutTradNo", null);
		
		PayConfig.paid=prefs.getBoolean("payapp", false);
		
		if (PayConfig.paid)
			return;
		
		if (WXOutTradNo!=null)
			new WeChatOrderQuery(PayActivityV2.this).execute(WXOutTradNo);
		
		if (ZFBOutTradNo!=null) {
			String uniqueID = AppUtil.getDeviceId(PayActivityV2.this);
			new AlipayOrderQuery(PayActivityV2.this,true)
				.execute(uniqueID);
		}
		
	}
	
	/**
	 * Dismisses the prepay dialog when the activity leaves the foreground, for example when the
	 * WeChat app opens.
	 */
	@Override
	public void onPause() {
		super.onPause(); 
		AnalyticsTracker.onPause(PayActivityV2.this);		
 
		if( progressDialog != null)
			progressDialog.dismiss();
	}
  	
	/**
	 * Finishes when already paid, but finish does not return, so the key below is still decoded.
	 * Because onResume runs before any click, licenseKey is set before startAlipayPay reads it.
	 */
	@Override 
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(PayActivityV2.this);
		
	  	// 已经激活了高级功能则直接退出
	  	if ( PayConfig.paid ) {
	  		this.finish();
	  	}
	  	
		Encryptor encryptor = new Encryptor();
		
		// 解码支付宝密钥
	  	licenseKey=encryptor.decode("" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "" +
				   "");
		
	}

}
