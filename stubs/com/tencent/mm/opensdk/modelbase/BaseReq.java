// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served one needs the WeChat app); only the members this project calls.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
    public abstract int getType();
}
