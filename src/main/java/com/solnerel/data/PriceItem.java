package com.solnerel.data;

/** One price option of the VIP page: Alipay price, WeChat price (altPrice), text, sort order, product code. */
public class PriceItem {
	private float price;
	private float altPrice;
	private float oldPrice;
	private String info;
	private int sortOrder;
	private String code;

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getAltPrice() {
		return altPrice;
	}

	public void setAltPrice(float altPrice) {
		this.altPrice = altPrice;
	}

	public float getOldPrice() {
		return oldPrice;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
