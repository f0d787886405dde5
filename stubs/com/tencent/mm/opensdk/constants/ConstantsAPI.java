// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served one needs the WeChat app); only the members this project calls.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
