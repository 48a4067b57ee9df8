// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a request sent to the WeChat app.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty in this stub, unlike the WeChat SDK's BaseReq, which has transaction and openId fields.
 */
public abstract class BaseReq {
}
