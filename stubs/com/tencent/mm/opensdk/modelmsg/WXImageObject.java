// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served one needs the WeChat app); only the members this project calls.
package com.tencent.mm.opensdk.modelmsg;

/** An image, as its bytes. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }
}
