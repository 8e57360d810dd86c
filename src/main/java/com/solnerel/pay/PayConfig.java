package com.solnerel.pay;

/**
 * Payment state and prices, loaded from the "myflag" preferences by Page_Index. Only a real
 * payment or activation sets paid.
 */
public class PayConfig {
	// "payapp"
	public static boolean paid = false;
	// "qixiandate", yyyy-MM-dd
	public static String expireDate = null;
	// 1 支付宝, 2 微信
	public static int payType = 1;
	public static int moneyMode = 0;
	public static float price = 29.9f;
	public static float wxPrice = 29.9f;
	public static float zfbPrice = 29.9f;
	public static int savedPayMethod = 0;
	// 格式：价格:价格:显示信息^排序代号^产品代号|......
	public static String primaryPriceList = "";
	public static String fallbackPriceList = "29.9:29.9:VIP一年^1^1|49.9:49.9:VIP永久^2^2";
	public static String productCode = "1";
}
