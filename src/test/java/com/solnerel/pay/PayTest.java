/*
 * Robolectric tests of the pay flow. PayActivityV2 shows a price list and a pay button, and its
 * Alipay and WeChat attempts here end in error toasts with nothing marked paid. Other tests cover
 * activation codes on Page_FCode, a saved WeChat order queried on leaving the pay page or on
 * starting MainActivity, the VIP switch, and a WeChat pay result. PayConfig's fields are static
 * and shared by the app and the tests, so reset and stop set them back. hit searches the request
 * log of the local MakerServer, which is set only in tests that start it.
 */
package com.solnerel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerel.babymingzi.AppTestSupport;
import com.solnerel.babymingzi.AppUtil;
import com.solnerel.babymingzi.MainActivity;
import com.solnerel.babymingzi.Page_SwitchVIP;
import com.solnerel.babymingzi.R;
import com.solnerel.babymingzi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * Set only by tests that start the local server; hit reads its request log.
	 */
	MakerServer server;

	@Before
	public void reset() {
		// Each test starts unpaid, paying by type 1, with no saved pay method.
		PayConfig.paid = false;
		PayConfig.payType = 1;
		PayConfig.savedPayMethod = 0;
	}

	/** The pay settings are static: leave them as the app starts for the next test. */
	@After
	public void stop() {
		AppTestSupport.stopServer();
		PayConfig.paid = false;
		PayConfig.expireDate = null;
		PayConfig.payType = 1;
		// An empty primaryPriceList makes the pay page show its fallback prices, 29.9 for code "1"
		// as the first test checks.
		PayConfig.price = 29.9f;
		PayConfig.productCode = "1";
		PayConfig.primaryPriceList = "";
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myflag", 0);
	}

	boolean hit(String path) {
		// Each log entry starts with method and path, so this matches a POST to the path whatever
		// follows.
		for (String r : server.requests)
			if (r.startsWith("POST " + path))
				return true;
		return false;
	}

	static String yearFromNow() {
		Calendar c = Calendar.getInstance();
		// 365 days from today in the yyyy-MM-dd form stored under qixiandate; across a 29 February
		// this lands one calendar day short of the same date next year.
		c.add(Calendar.DAY_OF_MONTH, 365);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	boolean toast(String text) {
		// Toasts here come after background work, so the text is awaited rather than read once.
		return AppTestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void vipPageListsFallbackPricesAndTapChangesAmount() {
		PayActivityV2 page = Robolectric.buildActivity(PayActivityV2.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.pricelist);
		Button pay = (Button) page.findViewById(R.id.unifiedorder_btn);
		// Without a served price list, two fallback rows are shown and the first, 29.9, is
		// selected.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("立即支付29.9元", pay.getText().toString());
		// The row's own view is passed as the clicked view; picking row 1 switches to 49.9 and
		// product code "2".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("立即支付49.9元", pay.getText().toString());
		assertEquals("2", PayConfig.productCode);
	}

	@Test
	public void vipPageListsPriceListOfUpdateInfo() throws Exception {
		server = AppTestSupport.startServer();
		// The start screen's update check fills primaryPriceList from the served info, which
		// replaces the fallback rows with one.
		AppTestSupport.startIndex();
		assertTrue(AppTestSupport.waitFor(() -> !PayConfig.primaryPriceList.isEmpty()));
		PayActivityV2 page = Robolectric.buildActivity(PayActivityV2.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.pricelist);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("VIP一年", ((TextView) row.findViewById(R.id.info)).getText().toString());
		assertEquals("立即支付29.9元", ((Button) page.findViewById(R.id.unifiedorder_btn)).getText().toString());
	}

	@Test
	public void alipayLeavesAppUnpaid() {
		PayActivityV2 page = Robolectric.buildActivity(PayActivityV2.class).setup().get();
		// The default pay type 1 is Alipay; the WeChat test first taps btn_weixin.
		page.findViewById(R.id.unifiedorder_btn).performClick();
		assertTrue(toast("请检查是否安装支付宝钱包，或者支付宝是否处于运行状态！"));
		assertFalse(PayConfig.paid);
		// No Alipay order number is saved after the failed attempt.
		assertNull(prefs().getString("ZFBOutTradNo", null));
	}

	@Test
	public void wechatLeavesAppUnpaid() {
		PayActivityV2 page = Robolectric.buildActivity(PayActivityV2.class).setup().get();
		page.findViewById(R.id.btn_weixin).performClick();
		page.findViewById(R.id.unifiedorder_btn).performClick();
		assertTrue(toast("获取支付信息失败！"));
		assertFalse(PayConfig.paid);
		assertFalse(prefs().getBoolean("payapp", false));
	}

	@Test
	public void activationCodeIsRefused() throws Exception {
		server = AppTestSupport.startServer();
		Page_FCode page = Robolectric.buildActivity(Page_FCode.class).setup().get();
		((EditText) page.findViewById(R.id.fcode)).setText("ABCD1234");
		page.findViewById(R.id.fnactive).performClick();
		assertTrue(toast("激活码无效或已被使用！"));
		assertTrue(hit("/api/FCodeActive"));
		assertFalse(PayConfig.paid);
		assertFalse(prefs().getBoolean("payapp", false));
	}

	@Test
	public void activationWithoutServerShowsConnectionMessage() {
		// Nothing is expected to listen on port 9, so the request fails to connect.
		AppUtil.serverUrl = "http://127.0.0.1:9/";
		Page_FCode page = Robolectric.buildActivity(Page_FCode.class).setup().get();
		((EditText) page.findViewById(R.id.fcode)).setText("ABCD1234");
		page.findViewById(R.id.fnactive).performClick();
		assertTrue(toast("未连接上云端服务器！请检查您的手机网络！"));
		assertFalse(PayConfig.paid);
	}

	@Test
	public void expiredDateAtStartClearsPaidFlag() {
		// An expired end date is stored together with the paid flag.
		prefs().edit().putBoolean("payapp", true).putString("qixiandate", "2000-01-01").commit();
		AppTestSupport.installDatabase();
		// After installDatabase, the paid flag is expected cleared both in PayConfig and in the
		// preferences.
		assertFalse(PayConfig.paid);
		assertFalse(prefs().getBoolean("payapp", true));
	}

	@Test
	public void pendingWechatOrderAnsweredUnpaidIsCleared() throws Exception {
		server = AppTestSupport.startServer();
		prefs().edit().putString("WXOutTradNo", "0123456789abcdef").commit();
		PayActivityV2 page = Robolectric.buildActivity(PayActivityV2.class).setup().get();
		// Leaving the page queries the saved order; the server's unpaid answer clears the saved
		// number.
		page.findViewById(R.id.ImageButton_back).performClick();
		assertTrue(AppTestSupport.waitFor(() -> prefs().getString("WXOutTradNo", null) == null));
		assertTrue(hit("/api/WXOrderQuery"));
		assertFalse(PayConfig.paid);
	}

	/** MainActivity, unpaid, asks about a saved order: a paid answer saves a year and settles the order. */
	@Test
	public void pendingOrderAnsweredPaidSavesAYearAndIsSettled() throws Exception {
		// Only the order query is answered as paid; every other path keeps the default answers.
		server = AppTestSupport.startServer(root -> new MakerServer(root) {
			@Override
			protected String answer(String method, String path, String query, String body) {
				return path.equals("/api/WXOrderQuery") ? "{\"IsPaid\":true}" : super.answer(method, path, query, body);
			}
		});
		prefs().edit().putString("WXOutTradNo", "0123456789abcdef").commit();
		// Starting MainActivity while unpaid queries the saved order.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppTestSupport.waitFor(() -> prefs().getString("WXOutTradNo", null) == null));
		assertTrue(PayConfig.paid);
		assertEquals(yearFromNow(), prefs().getString("qixiandate", null));
	}

	@Test
	public void vipSwitchRefusesEmptyTextAndShowsServerRefusal() throws Exception {
		server = AppTestSupport.startServer();
		Page_SwitchVIP page = Robolectric.buildActivity(Page_SwitchVIP.class).setup().get();
		Button commit = (Button) page.findViewById(R.id.btn_commit);
		// An empty number is refused at once with a toast.
		commit.performClick();
		assertEquals("请输入新手机的序列号！", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.edit_content)).setText("SN0001");
		commit.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// In this popup btnBack goes on with the switch, as the /api/SwitchVip request and the
		// refusal toast that follow show.
		popup.getContentView().findViewById(R.id.btnBack).performClick();
		assertTrue(toast("未查到本机的VIP记录，无法转移！"));
		assertTrue(hit("/api/SwitchVip"));
	}

	@Test
	public void paidResultSavesPaymentForAYear() throws Exception {
		server = AppTestSupport.startServer();
		// Pay type 2 marks a WeChat payment.
		PayConfig.payType = 2;
		WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		BaseResp paid = new BaseResp() {
			public int getType() {
				return 5;
			}
		};
		// errCode 0 leads to the success text and the stored year checked below.
		paid.errCode = 0;
		page.onResp(paid);
		assertEquals("微信支付成功！", ((TextView) page.findViewById(R.id.result_txt)).getText().toString());
		assertTrue(prefs().getBoolean("payapp", false));
		assertEquals(yearFromNow(), prefs().getString("qixiandate", null));
		// The upload to the server runs in the background, so it is awaited.
		assertTrue(AppTestSupport.waitFor(() -> hit("/api/PayUpload")));
	}
}
