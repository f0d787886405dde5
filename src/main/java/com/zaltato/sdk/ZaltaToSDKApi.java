/*
 * Gives the app one static entry point for sharing, sign-in and ads. Each method passes its
 * arguments straight to a per-network wrapper class, and the facade keeps no state of its own.
 * Rewarded, full-screen and interstitial ads come in load and show pairs: load takes an
 * EGADListener, and show takes only the screen context, so it acts on whatever the wrapper last
 * loaded. Banner and draw ads have only a load, which takes the FrameLayout the ad is placed into.
 * Share and sign-in first store their data through static WXEntryActivity calls and then start
 * that activity.
 */
package com.zaltato.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.belretia.happycamp.wxapi.WXEntryActivity;
import com.qq.e.ads.nativ.ADSize;
import com.zaltato.sdk.ad.EGADListener;
import com.zaltato.sdk.ad.fengling.FenglingRVAD;
import com.zaltato.sdk.ad.pangolin.PDrawAD;
import com.zaltato.sdk.ad.pangolin.PangolinBannerAD;
import com.zaltato.sdk.ad.pangolin.PangolinFullAD;
import com.zaltato.sdk.ad.pangolin.PangolinINVAD;
import com.zaltato.sdk.ad.pangolin.PangolinRVAD;
import com.zaltato.sdk.ad.qqad.QQADInit;
import com.zaltato.sdk.ad.qqad.QQBannerRD;
import com.zaltato.sdk.ad.qqad.QQDrawAD;
import com.zaltato.sdk.ad.qqad.QQINVFullRD;
import com.zaltato.sdk.ad.qqad.QQINVRD;
import com.zaltato.sdk.ad.qqad.QQRVAD;
import com.zaltato.sdk.login.LoginListener;
import com.zaltato.sdk.qq.EGQQShare;
import com.zaltato.sdk.qq.ShareListener;

/**
 * Static facade of the SDK layer: each call hands on to the wrapper of its network or service.
 */
public class ZaltaToSDKApi {
    /** Share channel that goes to QQ; every other channel shares to a WeChat chat. */
    public static final int SHARE_CHANNEL_QQ = 2;

    /**
     * Shares an image. WeChat gets the bytes through WXEntryActivity, which sends the message and
     * reports back; QQ gets them through EGQQShare, which reports through onActivityResult.
     */
    public static void share(int channel, Activity activity, byte[] imageData, String imagePath, ShareListener listener) {
        // Any channel value other than 2, unknown ones included, falls through to the WeChat path.
        if (channel == SHARE_CHANNEL_QQ) {
            EGQQShare.share(activity, imageData, listener);
        } else {
            // The data is stored before startActivity so that it is in place when WXEntryActivity
            // runs.
            WXEntryActivity.shareInit(true, imageData, imagePath, listener);
            activity.startActivity(new Intent(activity, WXEntryActivity.class));
        }
    }

    /** WeChat sign-in: WXEntryActivity sends the auth request when it starts. */
    public static void sdkLogin(Activity activity, LoginListener listener) {
        WXEntryActivity.loginInit(true, listener);
        activity.startActivity(new Intent(activity, WXEntryActivity.class));
    }

    public static void sdkQQADInit(Context context, String appId) {
        QQADInit.initSDK(context, appId);
    }

    public static void loadTTARVAD(Context context, String codeId, int orientation, String rewardName, int rewardAmount, String userId, String mediaExtra, EGADListener egadListener) {
        // The reward name, amount, user id and extra data are passed through unchanged.
        PangolinRVAD.loadAd(context, codeId, orientation, rewardName, rewardAmount, userId, mediaExtra, egadListener);
    }

    public static void showTTARVAD(Activity activity) {
        PangolinRVAD.showRVAD(activity);
    }

    public static void loadQQRVAD(Context context, String posId, EGADListener egadListener) {
        QQRVAD.load(context, posId, egadListener);
    }

    public static void showQQRVAD(Context context) {
        // Unlike the other show methods, this one takes a Context rather than an Activity.
        QQRVAD.show(context);
    }

    public static void loadFenglingRVAD(Context context, String codeId, EGADListener egadListener) {
        FenglingRVAD.loadRewardVideoAd(context, codeId, egadListener);
    }

    public static void showFenglingRVAD(Activity activity) {
        FenglingRVAD.showRewardVideoAd(activity);
    }

    public static void loadTTAFullAD(Context context, String codeId, int width, int height, EGADListener egadListener) {
        PangolinFullAD.loadAd(context, codeId, width, height, egadListener);
    }

    public static void showTTAFullAD(Activity activity) {
        // The full-screen wrapper's show method is named showINVAD, the same name the interstitial
        // wrapper uses.
        PangolinFullAD.showINVAD(activity);
    }

    public static void loadQQINVFullAD(Activity activity, String posId, EGADListener egadListener) {
        // The QQ interstitial loads take an Activity, where the other networks' loads take a
        // Context.
        QQINVFullRD.load(activity, posId, egadListener);
    }

    public static void showQQINVFullAD(Activity activity) {
        QQINVFullRD.show(activity);
    }

    public static void loadTTAINVAD(Context context, String codeId, int width, int height, EGADListener egadListener) {
        PangolinINVAD.loadAd(context, codeId, width, height, egadListener);
    }

    public static void showTTAINVAD(Activity activity) {
        PangolinINVAD.showINVAD(activity);
    }

    public static void loadQQINVAD(Activity activity, String posId, EGADListener egadListener) {
        QQINVRD.load(activity, posId, egadListener);
    }

    public static void showQQINVAD(Activity activity) {
        QQINVRD.show(activity);
    }

    /** The wrapper takes the container before the code id. */
    public static void loadTTABAD(Context context, String codeId, FrameLayout container, int width, int height, EGADListener egadListener) {
        // Width and height are passed through unchanged.
        PangolinBannerAD.loadAd(context, container, codeId, width, height, egadListener);
    }

    public static void loadTTDrawAD(Context context, String codeId, int width, int height, FrameLayout container, EGADListener egadListener) {
        // Here the container comes after the size, unlike the banner and QQ draw loads.
        PDrawAD.loadAd(context, codeId, width, height, container, egadListener);
    }

    public static void loadQQBAD(Activity activity, FrameLayout container, String posId, EGADListener egadListener) {
        QQBannerRD.loadAD(activity, container, posId, egadListener);
    }

    public static void loadQQDrawAD(Activity activity, FrameLayout container, ADSize size, String posId, EGADListener egadListener) {
        // The size is an ADSize object from the QQ ads library rather than separate width and
        // height values.
        QQDrawAD.loadAD(activity, container, size, posId, egadListener);
    }
}
