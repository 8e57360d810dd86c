// Stand-in for WeChat's open SDK (not available here): the base of an answer from the WeChat app (5 is a payment).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
