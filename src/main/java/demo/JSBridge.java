/*
 * Static bridge methods that connect the game to native Android features and report results back
 * by running JavaScript strings such as window.H5.onADLoad() through ConchJNI.RunJS. The methods
 * update the splash dialog, run sharing and login through ZaltaToSDKApi, show banners, splash ads
 * and alerts, and build device and identity strings from OAID, MAC, IMEI and Android ID. The
 * RVAD/full-screen ad path and the interstitial ad path each keep a small state machine in static
 * fields. That state holds a current request being loaded, a queued next request whose id -1 means
 * none, and loaded, loading and waiting-to-show flags. A show asked for before its load finishes
 * sets the waiting flag, the load callback then performs it, and after each show the queued
 * request is loaded. mMainActivity must be assigned before the methods that post to it, start
 * activities or call the SDK.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.zaltato.sdk.ZaltaToSDKApi;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.bean.AccountSession;
import com.zaltato.sdk.login.LoginListener;
import com.zaltato.sdk.qq.ShareListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.conch.LayaConch5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread and queue behind pending
     * work, unlike runOnUiThread, which runs at once when already on that thread.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Must be assigned before share, the ad methods, clipboard, intents or alerts run, since each
     * of them uses it.
     */
    public static Activity mMainActivity = null;
    /**
     * Current request: the source id, ad unit id and type used both to load and to pick the
     * matching show call; type 1 selects the RVAD loaders and type 4 the FullAD loaders.
     */
    private static int curAdsenseid;
    private static String curAdid;
    private static int curAdType;
    /**
     * Queued request, filled by showRVAD or by a loadRVAD that arrives while a show is waiting;
     * nextAdsenseid -1 marks the slot empty.
     */
    private static int nextAdsenseid;
    private static String nextAdid;
    private static int nextAdType;
    /**
     * isADLoaded is set only by onAdload and cleared by a show or an error; isADLoading is true
     * from a loader call until onAdload or onAdError.
     */
    public static Boolean isADLoaded = false;
    public static Boolean isADLoading = false;
    /**
     * Set when showRVAD finds nothing loaded; onAdload then performs the show for the queued
     * request.
     */
    private static Boolean waitToPlay = false;

    /**
     * Interstitial counterparts of the fields above, with the same -1 empty marker but no type,
     * since loadINVAD picks the source from the id alone.
     */
    private static Boolean invWaitToPlay = false;
    private static Boolean isInvADLoaded = false;
    private static Boolean isInvADLoading = false;
    private static int curInvAdsenseid;
    private static String curInvAdid;
    private static int nextInvAdsenseid;
    private static String nextInvAdid;


    /**
     * Splash request stored by showSplashAD before the UI-thread show, kept public so other code
     * can read it.
     */
    public static String splashAdid;
    public static int splashAdsenseid;
    //关闭隐藏闪屏窗
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // parseColor takes strings such as "#FF8800" or "#80FF8800"; parsing happens
                // inside the runnable, so the string is only checked once the main thread runs it.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }
    //设置tips
    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a String[] in order; any JSONException while
                    // copying skips the setTips call, so the dialog keeps its previous tips.
                    String[] texts = new String[tips.length()];
                    for(int i = 0; i< tips.length(); i++)
                    {
                        texts[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(texts);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //设置背景颜色
    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }
    //设置加载进度百分比
    public static void loading(final int percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // percent is passed through as given; no clamping to 0-100 happens here.
                MainActivity.mSplashDialog.setPercent(percent);
            }
        });
    }
    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }
    /**
     *  分享
     */
    public static void share(int channel, final String imagePath, final String tudeUrl, final String tudeJuHua) {
        // The image is read and the SDK share is started on the UI thread.
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // A failure before the share starts, such as an unreadable image, is logged and
                // reported to the script as an unsuccessful share.
                try {
                    byte[] imgdata = readStream(imagePath);
                    // The three listener outcomes map to one script callback: only onComplete
                    // reports true, while cancel and error both report false.
                    ZaltaToSDKApi.share(channel, mMainActivity, imgdata, imagePath, new ShareListener() {
                        @Override
                        public void onComplete() {
                            ConchJNI.RunJS("window.H5.onShareResult(true)");
                        }

                        @Override
                        public void onCancel() {
                            ConchJNI.RunJS("window.H5.onShareResult(false)");
                        }
                        @Override
                        public void onError(String reason) {
                            ConchJNI.RunJS("window.H5.onShareResult(false)");
                        }
                    });
                }
                catch (Exception e) {
                    Log.e("0", e.getMessage());
                    ConchJNI.RunJS("window.H5.onShareResult(false)");
                }
            }
        });
    }
    /**
     * The local file at filePath is read whole into memory in 1024-byte chunks.
     */
    public static byte[] readStream(String filePath) throws Exception {
        // An empty file yields a zero-length array; a missing path throws FileNotFoundException to
        // the caller, which share turns into a false result.
        FileInputStream inStream = new FileInputStream(filePath);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // read returns the count actually filled, so only the first len bytes are copied; for
        // example a 2500-byte file is written as 1024, 1024 and 452.
        while( (len=inStream.read(buffer)) != -1 ){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
    public static String md5(final String s) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(s)) return "";
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            String result = "";
            for (byte b : md) {
                // b & 0xFF reads the signed byte as unsigned, so -1 becomes 255 and prints "ff"
                // rather than "ffffffff"; single digits get a leading zero, so 10 gives "0a" and a
                // digest gives 32 lowercase hex characters.
                String temp = Integer.toHexString(b & 0xFF);
                if(temp.length()==1){
                    temp = "0"+temp;
                }
                result += temp;
            }
            return  result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getPhoneDeviceInfo(){
        String imei = "";
        String mac = "";
        String oaid = "";
        String androidid = "";
        // Values are read in order, so an exception keeps what was read before it, leaves the rest
        // as "", and is otherwise ignored.
        try {
            LayaConch5 engine = (LayaConch5) GameEngine.getInstance().mLayaGameEngine;
            imei = engine.m_pDevID.GetIMEI();
            oaid = MainActivity.OAID;
            androidid = engine.m_pDevID.GetAndroidID();
            mac = getMac(mMainActivity);
        }catch (Exception ex){}

        // A null MAC from getMac becomes the text null through string concatenation.
        return "{\"IMEI\":\""+imei+"\",\"MAC\":\""+mac+"\",\"OAID\":\""+oaid+"\",\"ANDROIDID\":\""+androidid+"\"}";
    }

    public static void loadRVAD(int adsenseid, String jsonStr) {
        try{
            JSONObject jsonObject = new JSONObject(jsonStr);
            String adid = jsonObject.optString("adid","");
            int adtype = jsonObject.optInt("adtype",1);
            // A new request is queued instead of started only while a show waits on an in-flight
            // load, so the pending show is not replaced. For example, if showRVAD waits and then
            // loadRVAD(5, ...) arrives, 5 goes to the next slot, and onAdload shows the current ad
            // and then loads 5.
            if(waitToPlay && isADLoading) {
                nextAdsenseid = adsenseid;
                nextAdid = adid;
                nextAdType = adtype;
            }else {
                curAdsenseid = adsenseid;
                curAdid = adid;
                curAdType = adtype;
                // Starting a load empties the queue, so any older queued request is dropped.
                nextAdsenseid = -1;
                nextAdid = "";
                nextAdType = 1;
                // A new listener is built for each load; close, load, show and error are
                // forwarded, while click and reward do nothing here.
                EGADListener listener = new EGADListener() {
                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onADClose() {
                        JSBridge.onADClose();
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onADLoad() {
                        onAdload();
                    }

                    @Override
                    public void onADShow() {
                        onAdShow();
                    }

                    @Override
                    public void onError(int sdkErrorCode, String s) {
                        onAdError();
                    }
                };
                if(curAdType == 1) {
                    if (adsenseid == 1) {
                        // isADLoading is set just before each loader call so that a later loadRVAD
                        // or showRVAD sees the load as in flight.
                        isADLoading = true;
                        ZaltaToSDKApi.loadTTARVAD(mMainActivity, adid, TTAdConstant.VERTICAL, "", 0, "", "", listener);
                    } else if (adsenseid == 2 || adsenseid == 6) {
                        // Ids 2 and 6 share the QQRVAD loader, but each first initialises the SDK
                        // with its own fixed id.
                        String qqid = adsenseid == 2 ? "1111257148" : "1111554332";
                        ZaltaToSDKApi.sdkQQADInit(mMainActivity, qqid);
                        isADLoading = true;
                        ZaltaToSDKApi.loadQQRVAD(mMainActivity, adid, listener);
                    } else if (adsenseid == 3 || adsenseid == 4 || adsenseid == 5 || adsenseid == 7 || adsenseid == 8 || adsenseid == 9 || adsenseid == 10) {
                        isADLoading = true;
                        ZaltaToSDKApi.loadFenglingRVAD(mMainActivity, adid, listener);
                    } else {
                        // An id with no loader goes through the same error path, which also starts
                        // any queued request.
                        onAdError();
                    }
                }else if(curAdType == 4) {
                    if(adsenseid == 1) {
                        // The id 1 full-screen load is given the current display size in pixels.
                        int widthPixels = mMainActivity.getResources().getDisplayMetrics().widthPixels;
                        int heightPixels = mMainActivity.getResources().getDisplayMetrics().heightPixels;
                        isADLoading = true;
                        ZaltaToSDKApi.loadTTAFullAD(mMainActivity, adid, widthPixels, heightPixels, listener);
                    }else if(adsenseid == 2) {
                        isADLoading = true;
                        ZaltaToSDKApi.loadQQINVFullAD(mMainActivity, adid, listener);
                    } else {
                        onAdError();
                    }
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void onADClose() {
        ConchJNI.RunJS("window.H5.onADClose()");
    }

    public static void onAdload() {
        ConchJNI.RunJS("window.H5.onADLoad()");
        // Loaded is set before the waiting check because the showRVAD called below shows only when
        // isADLoaded is true.
        isADLoaded = true;
        isADLoading =false;
        if(waitToPlay) {
            waitToPlay = false;
            // showRVAD parses JSON, so the waiting slot is passed in the shape it builds for loadRVAD.
            showRVAD(nextAdsenseid, "{\"adid\":\"" + nextAdid + "\",\"adtype\":" + nextAdType + "}");
        }
    }

    public static void onAdShow() {
        ConchJNI.RunJS("window.H5.onAdShow()");
    }

    /**
     * Clears both flags, starts the queued request if there is one, then tells the script;
     * waitToPlay stays set, so the queued request is shown by onAdload once it loads.
     */
    public static void onAdError() {
        isADLoaded = false;
        isADLoading = false;
        if(nextAdsenseid != -1) {
            loadRVAD(nextAdsenseid, "{\"adid\":\"" + nextAdid + "\",\"adtype\":" + nextAdType + "}");
        }
        ConchJNI.RunJS("window.H5.onLoadRVADError()");
    }

    public static void showRVAD(int adsenseid, String jsonStr) {
        try {
            // The arguments go into the next slot, not the current one, so a show displays what is
            // already loaded and then preloads this request. For example, with id 1 loaded,
            // showRVAD(3, ...) shows the id 1 ad and then loads id 3.
            nextAdsenseid = adsenseid;
            JSONObject jsonObject = new JSONObject(jsonStr);
            nextAdid = jsonObject.optString("adid", "");
            nextAdType = jsonObject.optInt("adtype", 1);
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is read when the runnable runs on the UI thread, not when showRVAD
                    // is called.
                    if(isADLoaded) {
                        isADLoaded = false;
                        waitToPlay = false;
                        // The show call is chosen from the current slot so it matches the loader
                        // that loadRVAD used.
                        if(curAdType == 1) {
                            if (curAdsenseid == 1) {
                                ZaltaToSDKApi.showTTARVAD(mMainActivity);
                            } else if (curAdsenseid == 2 || curAdsenseid == 6) {
                                ZaltaToSDKApi.showQQRVAD(mMainActivity);
                            } else if (curAdsenseid == 3 || curAdsenseid == 4 || curAdsenseid == 5 || curAdsenseid == 7 || curAdsenseid == 8 || curAdsenseid == 9 || curAdsenseid == 10) {
                                ZaltaToSDKApi.showFenglingRVAD(mMainActivity);
                            }
                        }else if(curAdType == 4) {
                            if(curAdsenseid == 1) {
                                ZaltaToSDKApi.showTTAFullAD(mMainActivity);
                            }else if(curAdsenseid == 2){
                                ZaltaToSDKApi.showQQINVFullAD(mMainActivity);
                            }
                        }
                        // An id of -1 means there is no request to preload.
                        if (nextAdsenseid != -1) {
                            loadRVAD(nextAdsenseid, "{\"adid\":\"" + nextAdid + "\",\"adtype\":" + nextAdType + "}");
                        }
                    }
                    else {
                        // With nothing loaded, the show is deferred to onAdload and the script
                        // receives result 1.
                        waitToPlay = true;
                        ConchJNI.RunJS("window.H5.onGetShowRVADResult(1)");
                    }
                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void showBAD(int adsenseid, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String adid = jsonObject.optString("adid", "");
            int type = jsonObject.optInt("adtype", 1);
            // The banner settings are written on the calling thread before showBanner runs on the
            // UI thread; a JSON error skips both steps.
            MainActivity.mBannerDialog.curAdsenseid = adsenseid;
            MainActivity.mBannerDialog.curAdid = adid;
            MainActivity.mBannerDialog.curType = type;
            mMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.mBannerDialog.showBanner();
                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void hideBAD() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mBannerDialog.hide();
            }
        });
    }

    public static void loadINVAD(int adsenseid, String adid) {
        // Follows the same queue rule as loadRVAD, but the adid arrives as a plain string and only
        // id 1 has its own loader, while every other id goes to loadQQINVAD.
        if(invWaitToPlay && isInvADLoading) {
            nextInvAdsenseid = adsenseid;
            nextInvAdid = adid;
        }else {
            curInvAdsenseid = adsenseid;
            curInvAdid = adid;
            nextInvAdsenseid = -1;
            nextInvAdid = "";
            // Marks the load in flight, as the rewarded path does, so a load during a waiting show queues.
            isInvADLoading = true;
            if (adsenseid == 1) {
                int widthPixels = mMainActivity.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = mMainActivity.getResources().getDisplayMetrics().heightPixels;
                // Close, click and reward are ignored; load, show and error go to the interstitial
                // handlers.
                ZaltaToSDKApi.loadTTAINVAD(mMainActivity, adid, widthPixels, heightPixels, new EGADListener() {
                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onADLoad() {
                        onInvAdload();
                    }

                    @Override
                    public void onADShow() {
                        onInvAdShow();
                    }

                    @Override
                    public void onError(int sdkErrorCode, String s) {
                        onInvAdError();
                    }
                });
            } else {
                ZaltaToSDKApi.loadQQINVAD(mMainActivity, adid, new EGADListener() {
                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onADLoad() {
                        onInvAdload();
                    }

                    @Override
                    public void onADShow() {
                        onInvAdShow();
                    }

                    @Override
                    public void onError(int sdkErrorCode, String s) {
                        onInvAdError();
                    }
                });
            }
        }
    }

    public static void onInvAdload() {
        ConchJNI.RunJS("window.H5.onInvAdload()");
        // Loaded is set before the waiting show is replayed with the queued request, as in
        // onAdload.
        isInvADLoaded = true;
        isInvADLoading =false;
        if(invWaitToPlay) {
            invWaitToPlay = false;
            showINVAD(nextInvAdsenseid, nextInvAdid);
        }
    }

    public static void onInvAdShow() {
        ConchJNI.RunJS("window.H5.onINVAdShow()");
    }

    /**
     * Same order as onAdError: reload any queued request first, then notify the script.
     */
    public static void onInvAdError() {
        isInvADLoaded = false;
        isInvADLoading = false;
        if(nextInvAdsenseid != -1) {
            loadINVAD(nextInvAdsenseid, nextInvAdid);
        }
        ConchJNI.RunJS("window.H5.onLoadINVADError()");
    }

    public static void showINVAD(int adsenseid, String adid) {
        // The arguments become the request to preload after showing; if nothing is loaded the show
        // waits for onInvAdload, and no script callback is sent in that case.
        nextInvAdsenseid = adsenseid;
        nextInvAdid = adid;
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isInvADLoaded) {
                    isInvADLoaded = false;
                    invWaitToPlay = false;
                    if(curInvAdsenseid == 1) {
                        ZaltaToSDKApi.showTTAINVAD(mMainActivity);
                    }else {
                        // loadINVAD sends every id but 1 to QQ.
                        ZaltaToSDKApi.showQQINVAD(mMainActivity);
                    }
                    if(nextInvAdsenseid != -1) {
                        loadINVAD(nextInvAdsenseid, nextInvAdid);
                    }
                }else {
                    invWaitToPlay = true;
                }
            }
        });
    }

    public static void showSplashAD(int adsenseid, String adid) {
        splashAdsenseid = adsenseid;
        splashAdid = adid;
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashAD.show();
            }
        });
    }

    public static void bindWechat() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a finished login is handled; each account field is quoted through jsString
                // into a JS object literal passed to onGetBindWechatResult.
                ZaltaToSDKApi.sdkLogin(mMainActivity, new LoginListener(){
                    @Override
                    public void onLoginFinished(AccountSession accountSession) {
                        String userId = accountSession.getUserId();
                        String nickName = accountSession.getNickName();
                        String headimgUrl = accountSession.getHeadimgUrl();
                        String openId = accountSession.getWeixinOpenId();
                        String unionid = accountSession.getWeixinUnionid();
                        ConchJNI.RunJS("window.H5.onGetBindWechatResult({" +
                                        "userId:"+jsString(userId)+","+
                                        "nickName:"+jsString(nickName)+","+
                                        "headimgUrl:"+jsString(headimgUrl)+","+
                                        "openId:"+jsString(openId)+","+
                                        "unionid:"+jsString(unionid)+"})");
                    }
                });
            }
        });
    }

    private static String jsString(String value) {
        // String.valueOf turns null into the text "null", so a missing field reaches the script as
        // the string "null", not JS null; quote wraps the value in double quotes and escapes
        // quotes and backslashes, so a"b becomes "a\"b".
        return JSONObject.quote(String.valueOf(value));
    }

    public static void copyToClipBoard(String text) {
        // Runs on the calling thread; the clip is plain text with the fixed label "Label".
        ClipboardManager clipboard = (ClipboardManager)mMainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clipData);
    }

    public static void getVersionCode() {
        try {
            // Sends the installed versionCode and MainActivity.IdP as two raw arguments to the
            // script's setVersionCode; on NameNotFoundException it only logs and sends nothing.
            ConchJNI.RunJS("setVersionCode("+
                    mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0).versionCode+","+MainActivity.IdP+")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void goToUrl(String url )
    {
        // Opens the URI in whichever app handles ACTION_VIEW; if none does, startActivity throws
        // ActivityNotFoundException to the caller.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        mMainActivity.startActivity(intent);
    }

    public static void showUpdateAlert(final String msg)
    {
        m_Handler.post(new Runnable(){
            public void run() {
                // The OK button has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(mMainActivity).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
            }

        });
    }
    public static void showLoadingAlert(final String msg)
    {
        m_Handler.post(new Runnable(){
            public void run() {
                // Builds the same dialog as showUpdateAlert.
                new AlertDialog.Builder(mMainActivity).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
            }

        });
    }
    public static void reStartApp() {
        // FLAG_ACTIVITY_NEW_TASK allows starting an activity from the dialog's context; the start
        // is requested before killProcess ends this process.
        Intent intent = new Intent(MainActivity.mSplashDialog.getContext(),MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity.mSplashDialog.getContext().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    //安卓6.0以下MAC地址
    public static String getMacDefault(Context context) {
        // A null context returns "", while missing connection info returns null, so callers must
        // handle both.
        String mac = "";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Uppercasing uses an English locale so hex letters convert the same way on any device
            // locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }
    //安卓6.0以上7.0以下MAC地址
    public static String getMacAddress() {
        String macSerial = null;
        String str = "";
        Process process = null;
        try {
            // Reads the wlan0 address file through a shell cat and keeps the first line, trimmed;
            // empty output or an IOException returns null.
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Loops until a non-null line is found or readLine returns null at the end of the
            // output.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The process is released on every path.
            if (process != null) {
                process.destroy();
            }
        }
        return macSerial;
    }
    private static String getNewMac() {
        try {
            // Looks for the interface named wlan0, ignoring case; if none is found or an exception
            // occurs, null is returned.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each byte as two unsigned uppercase hex digits, so 10 gives
                    // "0A:" and -1 gives "FF:"; the trailing colon is then removed, so six bytes
                    // give 17 characters.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getMac(Context context) {
        // The read method follows the API level: below 23 it uses WifiManager, at 23 the shell
        // read, and from 24 up NetworkInterface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0 以下
            return getMacDefault(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//6.0 - 7.0
            return getMacAddress();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0 以上 7.0+
            return getNewMac();
        }
        return "";
    }
    /**
     * Returns the first non-empty identifier in the order OAID, MAC with colons removed, IMEI,
     * Android ID, and falls back to a random UUID.
     */
    private static String getRawUUID() {
        LayaConch5 engine = (LayaConch5)GameEngine.getInstance().mLayaGameEngine;
        String uuid = MainActivity.OAID;
        if(!uuid.isEmpty()) return uuid;
        uuid = getMac(mMainActivity);
        if(uuid != null && uuid.length() > 0) {
            return uuid.replace(":","");
        }
        uuid = engine.m_pDevID.GetIMEI();
        if(uuid != null && uuid.length() > 0) return uuid;
        uuid = engine.m_pDevID.GetAndroidID();
        if(uuid != null && uuid.length() > 0) return uuid;
        return UUID.randomUUID().toString();
    }
    public static String getUUID() {
        // The hashed id is kept under "identity" in the default preferences, so the first call
        // hashes the raw id to 32 hex characters and saves it, and later calls read it back
        // unchanged.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mMainActivity);
        String uuid = preferences.getString("identity", null);
        if(uuid != null && !uuid.isEmpty()) return uuid;
        else {
            uuid = getRawUUID();
            if(uuid.isEmpty()) uuid = UUID.randomUUID().toString();
            uuid = JSBridge.md5(uuid);
            // apply writes asynchronously, and the value is returned at once without waiting for
            // the write.
            preferences.edit().putString("identity", uuid).apply();
            return  uuid;
        }
    }
}
