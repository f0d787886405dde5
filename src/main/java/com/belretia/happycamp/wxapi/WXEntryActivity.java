/*
 * Runs one WeChat login or image share on behalf of a caller, then closes. A caller first sets
 * static flags, data and a listener through loginInit or shareInit; onCreate reads them, registers
 * the app with the WeChat Open SDK and sends either an auth request or an image message, with
 * login taking precedence when both flags are set. Results come back through onNewIntent into
 * onResp. A successful login then runs two chained HTTP calls: the first trades the auth code for
 * an access token and openid, and the second fetches the profile that fills the AccountSession
 * handed to the login listener.
 */
package com.belretia.happycamp.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltato.sdk.bean.AccountSession;
import com.zaltato.sdk.login.LoginListener;
import com.zaltato.sdk.qq.ShareListener;
import com.zaltato.sdk.util.HttpConnection;
import com.zaltato.sdk.util.PreferenceUtil;
import com.zaltato.sdk.util.StringUtil;
import com.zaltato.sdk.util.UiUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request state is held in static fields, so it is shared by every instance of this activity
 * and lasts after an instance is destroyed.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private Context context;
    /**
     * Counts resumes since onCreate reset it to 0. The first onResume raises it to 1, and the next
     * onResume finishes the activity.
     */
    private static int closeflag;

    /** 微信login */
    private static boolean showLoginFlag; //是否发起登录
    /**
     * Must be called before this activity starts, because onCreate reads the flag only at
     * creation; the listener stays set until the next call replaces it.
     */
    public static void loginInit(boolean loginInitFlag, LoginListener listener) {
        showLoginFlag = loginInitFlag;
        loginListener = listener;
    }
    private static LoginListener loginListener;

    /** 微信share */
    private static boolean shareShowFlag;
    /**
     * As with loginInit, call this before starting the activity; imageData becomes the payload of
     * the image message built in onCreate.
     */
    public static void shareInit(boolean shareFlag, byte[] imgData, String imgPath, ShareListener listener) {
        shareShowFlag = shareFlag;
        imageData = imgData;
        imagePath = imgPath;
        shareListener = listener;
    }
    private static ShareListener shareListener;
    private static byte[] imageData;
    private static String imagePath;

    /**
     * Created in onCreate and used by onNewIntent, so each instance needs onCreate to run before
     * any response can be handled.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeflag = 0;
        context = this;
        // 初始化微信API
        String appId = PreferenceUtil.getString(this, "zaltatoWeiXinAppId");
        StringUtil.showLog("WXEntryActivity-onCreate-appId:" + appId + "-----showLoginFlag:" + showLoginFlag +  "-----shareShowFlag:" + shareShowFlag);
        // Passing true asks the SDK to check the app signature; registerApp must follow before
        // sendReq is called.
        api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);

        // 检测是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            // With no client installed, no request is sent and the activity closes at once.
            UiUtil.showToast(this, "您还未安装微信客户端");
            finish();
        } else {
            // Each flag is cleared after its request is sent, so a later onCreate does not send it
            // again unless loginInit or shareInit sets it once more.
            if (showLoginFlag) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "poppace_login_state";
                api.sendReq(req);
                showLoginFlag = false;
            } else if (shareShowFlag) {
                // The static bytes go straight into the image object; the resulting message goes
                // to a single chat (WXSceneSession) rather than to the timeline.
                final WXImageObject imageObject = new WXImageObject(imageData);
                final WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "img" followed by the current time in milliseconds, which
                // makes it differ between requests sent at different times.
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                shareShowFlag = false;
            }
        }
    }

    /**
     * With a null type the result is just the millisecond timestamp, with no prefix.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        StringUtil.showLog("WXEntryActivity-onNewIntent");
        setIntent(intent);
        // The SDK parses the response carried in the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        StringUtil.showLog("WXEntryActivity-onReq");
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // For share responses the activity finishes only when a shareListener exists. For other
        // response types it finishes directly, except on ERR_OK login, which stays open until
        // getResult's chain ends.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                StringUtil.showLog("WXEntryActivity-BaseResp.ErrCode.ERR_OK" + "-type:" + resp.getType());
                // The auth response carries a one-time code that getResult exchanges over HTTP.
                if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) resp).code;
                    StringUtil.showLog("WXEntryActivity-onResp:" + code);
                    getResult(code);
                } else {
                    if (shareListener != null) {
                        shareListener.onComplete();
                        finish();
                    }
                }
                break;
            // Cancel, auth-denied and unsupported each tell the share listener when the response
            // is a share; any other type just closes.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                StringUtil.showLog("WXEntryActivity-BaseResp.ErrCode.ERR_USER_CANCEL");
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (shareListener != null) {
                        shareListener.onCancel();
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                StringUtil.showLog("WXEntryActivity-BaseResp.ErrCode.ERR_AUTH_DENIED");
                if (resp.getType()== ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (shareListener != null) {
                        shareListener.onError("ERR_AUTH_DENIED");
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                StringUtil.showLog("WXEntryActivity-BaseResp.ErrCode.ERR_UNSUPPORT");
                if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    if (shareListener != null) {
                        shareListener.onError("ERR_UNSUPPORT");
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // Any other error code closes the activity without calling either listener.
            default:
                StringUtil.showLog("WXEntryActivity-Default");
                finish();
                break;
        }
    }

    /**
     * Reads the app id and secret from preferences, puts them into the token URL with the code and
     * sends a POST with an empty body. The callback needs both openid and access_token; if either
     * is empty it shows a toast and closes, and if the JSON cannot be parsed it closes with no
     * toast.
     */
    private void getResult(final String code) {
        final String appId = PreferenceUtil.getString(context, "zaltatoWeiXinAppId");
        final String appSecret = PreferenceUtil.getString(context, "zaltatoWeiXinAppSecret");
        StringUtil.showLog("WXEntryActivity-getResult-code:" + code);
        final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId
                + "&secret=" + appSecret + "&code=" + code + "&grant_type=authorization_code";
        new HttpConnection().create(context,
                HttpConnection.POST,
                url,
                "",
                null,
                false,
                new HttpConnection.CallbackListener() {
                    @Override
                    public void callBack(final String json) {
                        StringUtil.showLog("WXEntryActivity-json received");
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String openid = jsonObject.optString("openid");
                            String accessToken = jsonObject.optString("access_token");
                            StringUtil.showLog("WXEntryActivity-openid = " + openid);
                            // optString returns an empty string for a missing key, so the
                            // empty-string checks are what reject an absent field.
                            if (openid != null && !"".equals(openid) && accessToken != null && !"".equals(accessToken)) {
                                getUserInfo(accessToken, openid);
                            } else {
                                // The number in each failure toast tells which check failed: 1 for
                                // the token step, 3 for a missing listener, 4 for a missing
                                // unionid.
                                UiUtil.showToast(context, "登录失败1");
                                ((Activity) context).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /**
     * Uses the token and openid from getResult in a GET request to the profile endpoint. A
     * non-empty unionid is required before any session is built.
     */
    private void getUserInfo(final String accessToken, final String openId) {
        StringUtil.showLog("WXEntryActivity-getUserInfo-openId:" + openId);
        final String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken
                + "&openid=" + openId;
        new HttpConnection().create(context,
                HttpConnection.GET,
                url,
                "",
                null,
                false,
                new HttpConnection.CallbackListener() {
                    @Override
                    public void callBack(final String json) {
                        StringUtil.showLog("WXEntryActivity-getUserInfo-json:" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String nickName = jsonObject.optString("nickname");
                            String headimgUrl = jsonObject.optString("headimgurl");
                            String unionid = jsonObject.optString("unionid");
                            StringUtil.showLog("WXEntryActivity-nickName = " + nickName + "--------headimgUrl = " + headimgUrl + "------unionid =" + unionid);
                            if (unionid != null && !"".equals(unionid)) {
                                if (loginListener != null) {
                                    AccountSession accountSession = new AccountSession();
                                    // The unionid serves as the user id as well as the WeChat
                                    // union id, so both fields hold the same value.
                                    accountSession.setUserId(unionid);
                                    accountSession.setWeixinUnionid(unionid);
                                    accountSession.setWeixinOpenId(openId);
                                    accountSession.setHeadimgUrl(headimgUrl);
                                    accountSession.setNickName(nickName);
                                    // The listener gets the session before the activity finishes.
                                    loginListener.onLoginFinished(accountSession);
                                    ((Activity) context).finish();
                                } else {
                                    UiUtil.showToast(context, "登录失败3");
                                    ((Activity) context).finish();
                                }
                            } else {
                                UiUtil.showToast(context, "登录失败4");
                                ((Activity) context).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ((Activity) context).finish();
                        }
                    }
                });
    }

    /**
     * Clears both flags when a stopped instance comes back. This covers the case where both were
     * set: login was sent and cleared, but the share flag would otherwise still be true.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        StringUtil.showLog("WXEntryActivity-onrestart");
        showLoginFlag = false;
        shareShowFlag = false;
    }

    /**
     * onStart, onPause, onStop, onDestroy and onBackPressed only add log lines to the default
     * behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();
        StringUtil.showLog("WXEntryActivity-onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StringUtil.showLog("WXEntryActivity-onResume");
        // On the first resume the count goes from 0 to 1. Returning from the WeChat client resumes
        // the activity again, and that second resume closes it, even if no onResp has arrived yet.
        if (closeflag == 1) {
            finish();
        } else {
            closeflag ++;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StringUtil.showLog("WXEntryActivity-onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StringUtil.showLog("WXEntryActivity-onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StringUtil.showLog("WXEntryActivity-onDestroy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StringUtil.showLog("WXEntryActivity-onBackPressed");
    }
}
