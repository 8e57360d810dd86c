// Stand-in for WeChat's open SDK (not available here): the base of a request sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
