// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; the served one needs the WeChat app); only the members this project calls.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Plays the WeChat app's part: a request is answered at once by starting the calling app's
 * &lt;package&gt;.wxapi.WXEntryActivity with the response in the intent (an auth code for SendAuth,
 * ERR_OK for a message); handleIntent turns that intent back into the response.
 */
public class IWXAPI {
    private static final String EXTRA_TYPE = "wxstandin_type";
    private static final String EXTRA_ERR = "wxstandin_errcode";
    private static final String EXTRA_CODE = "wxstandin_code";
    private static int sCodeCount;
    private final Context mContext;
    private String mAppId;

    IWXAPI(Context context, String appId) {
        mContext = context;
        mAppId = appId;
    }

    public boolean registerApp(String appId) {
        mAppId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(BaseReq req) {
        Log.i("WeChatStandIn", "sendReq type=" + req.getType() + " appId=" + mAppId);
        String pkg = mContext.getPackageName();
        Intent reply = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
        if (!(mContext instanceof Activity)) reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reply.putExtra(EXTRA_TYPE, req.getType());
        reply.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
        if (req instanceof SendAuth.Req) {
            reply.putExtra(EXTRA_CODE, "code" + (++sCodeCount) + "_" + ((SendAuth.Req) req).state);
        }
        mContext.startActivity(reply);
        return true;
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_CODE);
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }
}
