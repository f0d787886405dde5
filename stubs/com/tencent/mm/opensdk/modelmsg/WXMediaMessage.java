// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served one needs the WeChat app); only the members this project calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
