/*
 * Shows the SDK's own server-delivered ads as splash, banner, interstitial, native and reward
 * video, while full-screen video fails at once. Each kind except native takes a sub item, native
 * takes a whole item, and the views are built from the first screenshot or the icon. Taps go
 * through clickItem or an equivalent path: the click is reported first and then followed unless
 * the app's click callback says it handled it. Following tries a deep link, then a download for
 * download-type items, then the landing page. Downloads feed InstallReporter and end in the system
 * installer. The interstitial keeps its item, container and listener from loadInterstitialAd for
 * showInterstitialAd.
 */
package com.dalneno.adSdk.adPlatform;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adAction.InstallReporter;
import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.adAction.WebViewActivityForJS;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.common.DownloadHelper;
import com.dalneno.adSdk.request.GdtClickRequest;
import com.dalneno.adSdk.request.RequestResult;

import nordaria.action.UrlUtil;
import nordaria.ad.AdLoadParams;
import nordaria.ad.BaseAdAgent;
import nordaria.adapter.DalnenoNativeAdItem;
import nordaria.util.Callback;

import java.io.File;
import java.util.ArrayList;

/**
 * 风灵自有广告平台：展示服务端下发的 Dalneno 广告（NordaRiaItem / NordaRiaSubItem）
 */
public class NordaRiaPlatform extends BaseAdAgent {

    /**
     * Set once at construction; it switches the INTERNET check in checkPermission on or off.
     */
    public boolean checkPermissions;

    /**
     * 插屏广告
     */
    public RequestResult.NordaRiaItem.NordaRiaSubItem interstitialItem;
    /**
     * Filled by loadInterstitialAd and read by showInterstitialAd; onDestroy clears it, so a later
     * show does nothing.
     */
    public ViewGroup interstitialContainer;
    public InterstitialAdListener interstitialListener;
    /**
     * The popup from the last showInterstitialAd; the close button dismisses it, and onDestroy
     * dismisses it if it is still showing.
     */
    public PopupWindow interstitialWindow;

    public NordaRiaPlatform(boolean checkPermissions) {
        this.checkPermissions = checkPermissions;
    }

    /**
     * Own ads load their creatives and reports over the network. With the check off any context
     * passes.
     */
    @Override
    public boolean checkPermission(Context context) {
        if (!checkPermissions) {
            return true;
        }
        // Checks the INTERNET permission held by this process or by its caller.
        return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Split loaders queue sub items, the native loader queues whole items.
     */
    @Override
    public boolean isThisTypeAd(Object adObject) {
        return adObject instanceof RequestResult.NordaRiaItem.NordaRiaSubItem
                || adObject instanceof RequestResult.NordaRiaItem;
    }

    @Override
    public boolean isNeedShowSplashCountdownView() {
        // Asks the loader to show its countdown view over this platform's splash.
        return true;
    }

    @Override
    public ArrayList<String> getAdShowUrls(Object adObject) {
        if (adObject instanceof RequestResult.NordaRiaItem.NordaRiaSubItem) {
            // Impression URLs of a sub item; a whole item or any other object gives null.
            return ((RequestResult.NordaRiaItem.NordaRiaSubItem) adObject).imptrackUrls;
        }
        return null;
    }

    /**
     * Own ads have no fill report.
     */
    @Override
    public ArrayList<String> getAdFillUrls(Object adObject) {
        return null;
    }

    public static boolean isDestroy(Activity activity) {
        // Null counts as destroyed, so callers can skip work for a missing, finishing or destroyed
        // activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 开屏：图片铺在容器最底层，跳过按钮留在上面
     */
    @Override
    public void showSplashAd(Context context, Object adObject, ViewGroup container, ViewGroup splashContainer,
                             TextView skipView, final SplashAdListener listener, long remainingTime) {
        // The loader must pass a sub item here; any other object fails this cast.
        final RequestResult.NordaRiaItem.NordaRiaSubItem item = (RequestResult.NordaRiaItem.NordaRiaSubItem) adObject;
        ImageView imageView = createImageView(context, item);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                // The app's callback runs after onAdClick, and its result decides whether
                // clickItem follows the ad or only reports it. No touch point goes into the click
                // report from this tap.
                clickItem(v.getContext(), item, listener.onNordaRiaClickCallBack(item.clickUrl, item), null);
            }
        });
        // Index 0 places the image below the views already in the container, such as the skip
        // view, so they stay on top.
        container.addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Reported as presented as soon as the view is added; Glide may still be loading the
        // image.
        listener.onAdPresent();
    }

    /**
     * 横幅：图片按比例放进容器，四周留出设置的边距
     */
    @Override
    public void showBannerAd(Context context, Object adObject, ViewGroup container, final BannerAdListener listener, Rect rectMargin) {
        final RequestResult.NordaRiaItem.NordaRiaSubItem item = (RequestResult.NordaRiaItem.NordaRiaSubItem) adObject;
        // Falls back to 600 by 300 (2:1) when the item has no screenshot; only the first
        // screenshot's size counts.
        int imageWidth = 600, imageHeight = 300;
        if (item.screenshots != null && item.screenshots.size() > 0) {
            imageWidth = item.screenshots.get(0).width;
            imageHeight = item.screenshots.get(0).height;
        }
        // Before layout the container width is 0, so the width that the image-sized banner params
        // give is used instead.
        int availableWidth = container.getWidth() > 0 ? container.getWidth() : getBannerViewLayoutParams(context, imageWidth, imageHeight).width;
        ImageView imageView = createImageView(context, item);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The margins become padding inside the image view, so FIT_XY stretches the image within
        // them.
        imageView.setPadding(rectMargin.left, rectMargin.top, rectMargin.right, rectMargin.bottom);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                clickItem(v.getContext(), item, listener.onNordaRiaClickCallBack(item.clickUrl, item), null);
            }
        });
        // An earlier banner is removed so repeated shows do not stack.
        container.removeAllViews();
        container.addView(imageView, getBannerViewLayoutParams(context, availableWidth, rectMargin, imageWidth, imageHeight));
        listener.onAdPresent();
    }

    @Override
    public void showBannerAdWithNativeExpress(Context context, Object adObject, ViewGroup container, BannerAdListener listener, Rect rectMargin) {
        // Own ads have no express variant, so the plain banner path is used.
        showBannerAd(context, adObject, container, listener, rectMargin);
    }

    /**
     * 组图横幅：原生广告的几张图横排
     */
    public void showGroupBannerAd(Context context, NativeAdItem nativeAdItem, ViewGroup container, BannerAdListener listener, int width, int height) {
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        // One equal-weight cell per image URL, so three images each get a third of the width.
        for (String url : nativeAdItem.getImgList()) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(url).into(imageView);
            group.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        container.removeAllViews();
        container.addView(group, getBannerViewLayoutParams(context, width, height));
        listener.onAdPresent();
    }

    /**
     * 视频横幅：原生广告的视频放进按比例的框里
     */
    public void showVideoBannerAd(Context context, NativeAdItem nativeAdItem, ViewGroup container, BannerAdListener listener, int width, int height) {
        FrameLayout videoFrame = new FrameLayout(context);
        container.removeAllViews();
        // The frame goes into the container first; the item then binds its video into it with
        // isEnlarge false.
        container.addView(videoFrame, getBannerViewLayoutParams(context, width, height));
        nativeAdItem.bindVideoView(videoFrame, false);
        listener.onAdPresent();
    }

    /**
     * 插屏：图片和关闭按钮放进加载器给的容器，展示时弹出
     */
    @Override
    public void loadInterstitialAd(Context context, Object adObject, ViewGroup container, final InterstitialAdListener listener) {
        final RequestResult.NordaRiaItem.NordaRiaSubItem item = (RequestResult.NordaRiaItem.NordaRiaSubItem) adObject;
        // Kept for showInterstitialAd, which sizes the popup from this item's first screenshot.
        interstitialItem = item;
        interstitialContainer = container;
        interstitialListener = listener;
        FrameLayout frame = new FrameLayout(context);
        ImageView imageView = createImageView(context, item);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
                clickItem(v.getContext(), item, listener.onNordaRiaClickCallBack(item.clickUrl, item), null);
            }
        });
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setGravity(Gravity.CENTER);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window exists only after showInterstitialAd; before that, the tap only
                // reports dismissal.
                if (interstitialWindow != null) {
                    interstitialWindow.dismiss();
                }
                listener.onAdDismissed();
            }
        });
        // 32 dp converted to pixels: at density 3.0 the close button is 96 px square.
        int closeSize = (int) (32 * context.getResources().getDisplayMetrics().density);
        // TOP | END pins the close button to the top corner on the layout's end side.
        frame.addView(closeView, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Presented at load time, before any popup is shown.
        listener.onAdPresent();
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        // Nothing to show before a load or after onDestroy.
        if (interstitialContainer == null) {
            return;
        }
        // Falls back to 320 by 280 when the item has no screenshot.
        int width = 320, height = 280;
        if (interstitialItem.screenshots != null && interstitialItem.screenshots.size() > 0) {
            width = interstitialItem.screenshots.get(0).width;
            height = interstitialItem.screenshots.get(0).height;
        }
        interstitialWindow = showInterstitialPopup(activity, interstitialContainer, width, height);
        // Centred over the activity's decor view.
        interstitialWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Passes half alpha to setBackgroundAlpha for the activity once the popup is up.
        setBackgroundAlpha(activity, 0.5f);
    }

    /**
     * 原生：每个子广告一个 DalnenoNativeAdItem，位置从 1 开始
     */
    @Override
    public void loadNativeAd(Context context, AdLoadParams adLoadParams, Object adObject, OnNativeAdLoadListener listener) {
        // Native takes the whole item, and each of its ads becomes one DalnenoNativeAdItem.
        final RequestResult.NordaRiaItem nordaRiaItem = (RequestResult.NordaRiaItem) adObject;
        final ArrayList<DalnenoNativeAdItem> items = new ArrayList<>();
        NativeAdItem.ReportListener reportListener = new NativeAdItem.ReportListener() {
            @Override
            public void nativeAdOnClicked(Context context, int adIndex, float[] touchXY) {
                // adIndex is 1-based and both lists share one order, so index 1 maps to ads[0] and
                // items[0].
                RequestResult.NordaRiaItem.NordaRiaSubItem subItem = nordaRiaItem.ads.get(adIndex - 1);
                // The touch-down point is cut to int for the click report.
                reportOnClick(context, subItem.ctrackUrls, adIndex, new Point((int) touchXY[0], (int) touchXY[1]));
                DalnenoNativeAdItem item = items.get(adIndex - 1);
                boolean handled = false;
                if (item.adItemListener != null) {
                    item.adItemListener.onAdClick();
                    handled = item.adItemListener.onNordaRiaClickCallBack(subItem.clickUrl, subItem);
                }
                // With no listener, or when it returns false, the SDK follows the ad itself.
                if (!handled) {
                    followItem(context, subItem);
                }
            }

            @Override
            public void nativeAdReportOnShow(Context context, int adIndex) {
                // Reached only when the item's recordImpression asks for a show report.
                reportOnShow(context, nordaRiaItem.ads.get(adIndex - 1).imptrackUrls, adIndex);
            }
        };
        // A null or empty ads list produces no items and ends in onAdLoadFail.
        if (nordaRiaItem.ads != null) {
            for (int i = 0; i < nordaRiaItem.ads.size(); i++) {
                // i + 1 stores the position 1-based, matching the lookups above.
                DalnenoNativeAdItem item = new DalnenoNativeAdItem(nordaRiaItem.ads.get(i), i + 1);
                item.setReportListener(reportListener);
                items.add(item);
            }
        }
        if (items.size() == 0) {
            listener.onAdLoadFail("Dalneno native ad is empty.");
            return;
        }
        listener.onAdLoad(items);
    }

    /**
     * 激励视频：素材交给 RewardVideoActivity，视频在页面里下载
     */
    @Override
    public void loadRewardVideoAd(Context context, Object adObject, RewardVideoAdListener listener) {
        // Handed over through static fields because the activity is started later by a bare intent
        // with no extras.
        RewardVideoActivity.adPlatform = this;
        RewardVideoActivity.videoAdListener = listener;
        RewardVideoActivity.videoNordaRiaItem = (RequestResult.NordaRiaItem.NordaRiaSubItem) adObject;
        // Reported as presented right away; the video itself is downloaded inside the activity.
        listener.onAdPresent();
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener listener) {
        // State 0 is reported once the start request is made, without waiting for the activity.
        showRewardVideoAd(activity);
        if (listener != null) {
            listener.onShow(0, "Dalneno RewardVideoAd show.");
        }
    }

    @Override
    public void loadFullScreenVideoAd(Context context, Object adObject, FlFullScreenVideoAdListener listener) {
        // Fails at once; showFullScreenVideoAd does nothing either.
        listener.onAdFailed("Dalneno FullScreenVideoAd is not supported.");
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
    }

    @Override
    public void onDestroy() {
        if (interstitialWindow != null && interstitialWindow.isShowing()) {
            interstitialWindow.dismiss();
        }
        // Cleared whether or not the popup was showing, so a later showInterstitialAd returns
        // early.
        interstitialWindow = null;
        interstitialContainer = null;
    }

    /**
     * 点击：上报点击，回调监听，再按广告类型跳转
     */
    public void onNordaRiaClick(Context context, RequestResult.NordaRiaItem.NordaRiaSubItem item, RewardVideoAdListener listener, Point point) {
        // With no listener, handled stays false and the ad is followed.
        boolean handled = false;
        if (listener != null) {
            listener.onAdClick();
            handled = listener.onNordaRiaClickCallBack(item.clickUrl, item);
        }
        // The touch point goes into the click report, unlike the view taps above, which pass null.
        clickItem(context, item, handled, point);
    }

    /**
     * handled: the app took over the click through onNordaRiaClickCallBack, so only the report is
     * sent.
     */
    public final void clickItem(Context context, RequestResult.NordaRiaItem.NordaRiaSubItem item, boolean handled, Point point) {
        // Reported before following, so the click is counted even if no page or download opens.
        reportOnClick(context, item.ctrackUrls, point);
        if (!handled) {
            followItem(context, item);
        }
    }

    /**
     * Deep link first; a download ad (actionName 12/13) downloads its app; anything else opens its
     * click URL in the landing page.
     */
    public static void followItem(Context context, RequestResult.NordaRiaItem.NordaRiaSubItem item) {
        // A deep link that does not open falls through to the click URL.
        if (!TextUtils.isEmpty(item.deepLink) && UrlUtil.openDeepLink(context, item.deepLink)) {
            return;
        }
        // With no click URL there is nothing further to open.
        if (TextUtils.isEmpty(item.clickUrl)) {
            return;
        }
        // actionName 12 or 13 marks a download item; anything else opens the landing page.
        if (item.actionName == 12 || item.actionName == 13) {
            startDownloadExecute(item.clickUrl, context, item);
        } else {
            // The landing page reads the item from this static field.
            WebViewActivityForJS.adItem = item;
            Intent intent = new Intent(context, WebViewActivityForJS.class);
            intent.putExtra("intent_key_url", item.clickUrl);
            // A non-activity context needs NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 下载 APK。A URL without ".apk" is a click URL that first resolves to the real link and a
     * click id (GdtClickRequest); the click id goes into the download and install reports.
     */
    public static void startDownloadExecute(String url, final Context context, final RequestResult.NordaRiaItem.NordaRiaSubItem item) {
        // Lower-cased so that ".APK" matches too; the check looks anywhere in the URL, query
        // included.
        if (url.toLowerCase().contains(".apk")) {
            enqueueApk(url, context, item, null);
            return;
        }
        GdtClickRequest.requestAd(context, url, null, new Callback() {
            @Override
            public void callback(int what, Object result) {
                if (what == 1) {
                    // On success the result holds the resolved link at 0 and the click id at 1;
                    // other outcomes are only logged.
                    String[] link = (String[]) result;
                    enqueueApk(link[0], context, item, link[1]);
                } else {
                    Log.e("xxx", "click url resolve fail " + item.clickUrl);
                }
            }
        });
    }

    public static void enqueueApk(String url, final Context context, final RequestResult.NordaRiaItem.NordaRiaSubItem item, final String clickId) {
        // The application context outlives the calling activity while the download runs.
        final Context appContext = context.getApplicationContext();
        DownloadHelper.getInstance(appContext).enqueueDownload(new DownloadHelper.DownloadInfo(url, item == null ? "" : item.packageTitle), new Callback<String>() {
            @Override
            public void callback(int what, String result) {
                switch (what) {
                    // Case 4 carries the download id as text; it is saved, and with an item it
                    // goes to InstallReporter with the start and install URL lists and the click
                    // id.
                    case 4:
                        long downloadId = Long.parseLong(result);
                        InstallReporter.saveDownloadId(appContext, downloadId);
                        if (item != null) {
                            InstallReporter.onStartDownloadApk(appContext, downloadId, item.dstrackUrls, item.istrackUrls, clickId);
                        }
                        break;
                    case 1:
                        // The result is split on ";;;" and its first part is the download id:
                        // "42;;;x" gives 42.
                        String[] para = result.split(";;;");
                        if (item != null) {
                            InstallReporter.onDownloadApkCompleted(appContext, Long.parseLong(para[0]), item.packageName);
                            executeReportDownloadAndInstall(appContext, item.dsuccesstrackUrls);
                        }
                        // The download manager's URI for that id goes to the installer, with or
                        // without an item.
                        installApk(appContext, DownloadHelper.getInstance(appContext).downloadManager.getUriForDownloadedFile(Long.parseLong(para[0])));
                        break;
                    case 3:
                        // Case 3 gives a file path instead, which is installed from a file URI.
                        installApk(appContext, Uri.fromFile(new File(result)));
                        break;
                    case 2:
                        // Case 2 only fires the failure reports; nothing is installed.
                        if (item != null) {
                            executeReportDownloadAndInstall(appContext, item.dfailtrackUrls);
                        }
                        break;
                }
            }
        }, true);
    }

    /**
     * Opens the system installer and reports the install when the package is added.
     */
    public static void installApk(final Context context, Uri apkUri) {
        // Registered before the installer starts, so the package-added broadcast cannot arrive
        // first; after reporting it, the receiver unregisters itself.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The package name is the scheme-specific part of the package: URI.
                InstallReporter.onApkInstallCompleted(ctx, intent.getData().getSchemeSpecificPart());
                ctx.getApplicationContext().unregisterReceiver(this);
            }
        }, packageAddedFilter());
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // The read grant lets the installer open a content URI from the download manager.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            // Without an installer activity, the failure is only printed.
            e.printStackTrace();
        }
    }

    public static IntentFilter packageAddedFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package: URIs, so the filter has to name that scheme to match
        // them.
        filter.addDataScheme("package");
        return filter;
    }

    /**
     * The first screenshot, or the icon when there is none.
     */
    public final ImageView createImageView(Context context, RequestResult.NordaRiaItem.NordaRiaSubItem item) {
        ImageView imageView = new ImageView(context);
        String src = null;
        if (item.screenshots != null && item.screenshots.size() > 0) {
            src = item.screenshots.get(0).src;
        } else if (item.icon != null) {
            src = item.icon.src;
        }
        // Without a source, the view stays empty.
        if (!TextUtils.isEmpty(src)) {
            Glide.with(context).load(src).into(imageView);
        }
        return imageView;
    }
}
