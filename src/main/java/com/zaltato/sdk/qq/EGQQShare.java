package com.zaltato.sdk.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import com.zaltato.sdk.util.PreferenceUtil;
import com.zaltato.sdk.util.StringUtil;
import com.zaltato.sdk.util.UiUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Shares an image to QQ. Only one listener is kept, so a new share replaces the target of any
 * earlier share's callbacks.
 */
public class EGQQShare {

    private static ShareListener shareListener;

    /**
     * 分享到QQ
     */
    public static void share(Context context, byte[] imageData, ShareListener shareListener) {
        // Always the same file, so each share overwrites the previous image.
        String imageLocalUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share" + ".jpg";
        // Runs before the QQ check, so the file is written even when QQ is missing. A write error
        // ends the share with an error.
        if (!bytesToImageFile(imageData,imageLocalUrl)) {
            if (shareListener != null) {
                shareListener.onError("image not written");
            }
            return;
        }
        StringUtil.showLog("EGQQShare-init-imageLocalUrl:"+imageLocalUrl);
        if (isQQClientAvailable(context)) {
            EGQQShare.shareListener = shareListener;
            // The app id comes from the qqAppId preference, or "" if it is unset. context must be
            // an Activity, because shareToQQ casts it.
            Tencent mTencent = Tencent.createInstance(PreferenceUtil.getString(context,"qqAppId"), context);//参数是appid和context
            Bundle params = new Bundle();
            //需要分享的本地图片
            params.putString("imageLocalUrl", imageLocalUrl);
            params.putInt("req_type", 5);
            //分享图片，回调是IUiListener
            mTencent.shareToQQ((Activity) context, params, qqShareListener);
        } else {
            UiUtil.showToast(context,"您还未安装QQ客户端");
        }

    }

    /**
     * 分享到QQ的回调
     */
    private static IUiListener qqShareListener = new IUiListener() {
        // All three callbacks report to whatever listener the latest share stored; a null listener
        // means only the log line.
        @Override
        public void onComplete(Object o) {
            StringUtil.showLog("QQShare onComplete:" + shareListener);
            if (shareListener != null) {
                shareListener.onComplete();
            }
        }

        @Override
        public void onError(UiError uiError) {
            StringUtil.showLog("QQShare onError-errorCode:" + uiError + "-----shareListener:" + shareListener);
            if (shareListener != null) {
                // The listener gets the UiError's text, not a numeric code.
                shareListener.onError(uiError.toString());
            }
        }

        @Override
        public void onCancel() {
            StringUtil.showLog("QQShare onCancel:" + shareListener);
            if (shareListener != null) {
                shareListener.onCancel();
            }
        }
    };

    /**
     * Must be forwarded from the host activity's onActivityResult, or QQ results never reach
     * qqShareListener.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103: QQ分享的请求码
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * Either QQ package, case-insensitive, counts. A null package list counts as not installed.
     */
    public static boolean isQQClientAvailable(Context mContext) {
        final PackageManager packageManager = mContext.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {

                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Creates or overwrites the file at imagePath. Any exception, including one from null bytes,
     * is printed and gives false.
     */
    private static boolean bytesToImageFile(byte[] bytes, String imagePath) {
        File file = new File(imagePath);
        try (FileOutputStream fos = new FileOutputStream(file)) {//关闭流
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


}
