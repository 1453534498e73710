// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the members the app calls.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
