/*
 * Base for platform ad agents: subclasses load and show each ad type, while this class supplies
 * tracking reports and layout sizing. Each reportOn method logs a label, fills the macros it knows
 * into the URL list and calls report, which posts a ReportTask to mainHandler. reportUrl loads
 * each non-empty URL in its own WebView after getReportUrl fills default counts and the event
 * time. Repeat sends are screened by list equality against hasReportList and hasReportClickList,
 * kept per agent, and hasReportDownloadAndInstallList, which is static and so shared by all
 * agents.
 */
package nordaria.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InteractionAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.PreloadRewardVideoAdListener;
import com.dalneno.adSdk.adListener.RewardVideoAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;

import java.util.ArrayList;

/**
 * 广告代理，对接各广告平台
 */
public abstract class BaseAdAgent {

    /**
     * Bound to the main looper, so Runnables posted by report run on the main thread, whatever
     * thread called report.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract boolean isNeedShowSplashCountdownView();

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The default does nothing and never calls listener; a subclass must override it for the
     * listener to hear anything.
     */
    public void showInteractionAd(Context context,
                                  Object adObject,
                                  final InteractionAdListener listener) {
    }

    /**
     * 显示开屏广告
     */
    public abstract void showSplashAd(Context context,
                                      Object adObject,
                                      ViewGroup container,
                                      final ViewGroup splashContainer,
                                      TextView skipView,
                                      final SplashAdListener listener,
                                      long remainingTime);

    public abstract void showBannerAd(Context context,
                                      Object adObject,
                                      ViewGroup container,
                                      final BannerAdListener listener,
                                      Rect rectMargin);

    public abstract void showBannerAdWithNativeExpress(Context context,
                                                       Object adObject,
                                                       ViewGroup container,
                                                       final BannerAdListener listener,
                                                       Rect rectMargin);

    public abstract void showRewardVideoAd(Activity activity);

    public abstract void showPreloadRewardVideoAd(Activity activity, PreloadRewardVideoAdListener listener);

    public abstract void showFullScreenVideoAd(Activity activity);

    public abstract void showInterstitialAd(Activity activity);

    /**
     * The default does nothing and never calls drawFeedVideoAdLoadListener, so a caller waits
     * forever unless a subclass overrides it.
     */
    public void loadDrawFeedVideoAd(final Activity activity,
                                    Object adObject,
                                    int adCount,
                                    DrawFeedVideoAdLoadListener drawFeedVideoAdLoadListener) {
    }

    public abstract void loadNativeAd(Context context,
                                      AdLoadParams adLoadParams,
                                      Object adObject,
                                      OnNativeAdLoadListener listener);

    public abstract void loadRewardVideoAd(Context context,
                                           Object adObject,
                                           RewardVideoAdListener listener);

    public abstract boolean checkPermission(Context context);

    public abstract void loadFullScreenVideoAd(Context context,
                                               Object adObject,
                                               FlFullScreenVideoAdListener listener);

    public abstract void loadInterstitialAd(Context context,
                                            Object adObject,
                                            ViewGroup container,
                                            final InterstitialAdListener listener);

    public abstract void onDestroy();

    public abstract ArrayList<String> getAdShowUrls(Object adObject);

    public abstract ArrayList<String> getAdFillUrls(Object adObject);

    public abstract boolean isThisTypeAd(Object adObject);

    /**
     * Static, so a URL list sent by any agent counts as reported for every agent; nothing in this
     * class removes entries, so the list only grows.
     */
    public static ArrayList<ArrayList<String>> hasReportDownloadAndInstallList = new ArrayList<>();
    /**
     * Per agent; holds the raw click URL lists, before macro substitution, that reportOnClick has
     * accepted.
     */
    public ArrayList<ArrayList<String>> hasReportClickList = new ArrayList<>();
    /**
     * Per agent; holds the lists executeReport has accepted.
     */
    public ArrayList<ArrayList<String>> hasReportList = new ArrayList<>();

    /**
     * Records the list before loading it, so a later call with an equal list (same strings in the
     * same order) is dropped even if the first load failed. A null list never matches, since null
     * entries are skipped in the check, so each null call adds one more null entry and sends
     * nothing.
     */
    public static void executeReportDownloadAndInstall(Context context, ArrayList<String> reportList) {
        if (hasReportedDownloadAndInstall(reportList)) {
            return;
        }
        hasReportDownloadAndInstallList.add(reportList);
        reportUrl(context, reportList);
    }

    /**
     * Same screen as executeReportDownloadAndInstall, but against this agent's own hasReportList;
     * being final and package-private, subclasses cannot replace it and classes outside the
     * package cannot call it.
     */
    final void executeReport(Context context, ArrayList<String> reportList) {
        if (hasReported(reportList)) {
            return;
        }
        hasReportList.add(reportList);
        reportUrl(context, reportList);
    }

    /**
     * Sends the URLs as given, so any __ADPOS__ macro stays in place.
     */
    public void reportOnShow(Context context, ArrayList<String> urls) {
        logReport(context, "曝光上报");
        report(context, urls);
    }

    /**
     * Builds a new list, so the caller's URLs keep their macros; adPos is zero-padded to two
     * digits, so 3 becomes 03 and 12 stays 12. Null or empty urls post an empty list.
     */
    public void reportOnShow(Context context, ArrayList<String> urls, int adPos) {
        logReport(context, "曝光上报");
        ArrayList<String> reportList = new ArrayList<>();
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                reportList.add(url
                        .replace("__ADPOS__", String.format("%02d", adPos)));
            }
        }
        report(context, reportList);
    }

    /**
     * Uses ad position 1, written into the URLs as 01.
     */
    public void reportOnClick(Context context, ArrayList<String> urls, Point point) {
        reportOnClick(context, urls, 1, point);
    }

    /**
     * The duplicate check and record run first, on the caller's raw list, so a second click on the
     * same URLs is dropped even with another point or position. One point fills both the down and
     * up coordinates, and a null point becomes (0, 0). Example: point (120, 340) and adPos 2 turn
     * __CLICK_DOWN_X__ into 120, __CLICK_UP_Y__ into 340 and __ADPOS__ into 02.
     */
    public void reportOnClick(Context context, ArrayList<String> urls, int adPos, Point point) {
        if (hasClickReported(urls)) {
            return;
        }
        hasReportClickList.add(urls);
        ArrayList<String> fixUrls = new ArrayList<>();
        if (point == null) {
            point = new Point(0, 0);
        }
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                url = url.replace("__CLICK_DOWN_X__", "" + point.x)
                        .replace("__CLICK_DOWN_Y__", "" + point.y)
                        .replace("__CLICK_UP_X__", "" + point.x)
                        .replace("__CLICK_UP_Y__", "" + point.y)
                        .replace("__ADPOS__", String.format("%02d", adPos));
                fixUrls.add(url);
            }
        }
        logReport(context, "点击上报");
        report(context, fixUrls);
    }

    /**
     * Like the other single-label reporters, logs and posts the URLs unchanged, with no duplicate
     * check of its own.
     */
    public void reportOnVideoStart(Context context, ArrayList<String> urls) {
        logReport(context, "视频播放开始上报");
        report(context, urls);
    }

    public void reportOnVideoClosed(Context context, ArrayList<String> urls) {
        logReport(context, "视频播放关闭上报");
        report(context, urls);
    }

    public void reportOnVideoEnd(Context context, ArrayList<String> urls) {
        logReport(context, "视频播放结束上报");
        report(context, urls);
    }

    public void reportOnRequest(Context context, ArrayList<String> urls) {
        logReport(context, "请求上报");
        report(context, urls);
    }

    /**
     * Rewrites the caller's list in place, so a later report that reuses it sees the count already
     * filled. With adCount 3, __REQ_AD_CNT__ becomes 3, and getReportUrl's default of 1 no longer
     * applies.
     */
    public void reportOnRequest(Context context, ArrayList<String> urls, int adCount) {
        logReport(context, "请求上报");
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                urls.set(i, url.replace("__REQ_AD_CNT__", "" + adCount));
            }
        }
        report(context, urls);
    }

    public void reportOnRequestOk(Context context, ArrayList<String> urls) {
        logReport(context, "填充上报");
        report(context, urls);
    }

    /**
     * Same in-place rewrite for __FIL_AD_CNT__, which would otherwise become 1 in getReportUrl.
     */
    public void reportOnRequestOk(Context context, ArrayList<String> urls, int adCount) {
        logReport(context, "填充上报");
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                urls.set(i, url.replace("__FIL_AD_CNT__", "" + adCount));
            }
        }
        report(context, urls);
    }

    /**
     * Rewrites the caller's list in place, setting the fill count to 0 and inserting errCode;
     * errCode must be non-null, as String.replace throws NullPointerException on a null
     * replacement.
     */
    public void reportOnRequestErr(Context context, ArrayList<String> urls, String errCode) {
        logReport(context, "填充异常上报");
        if (urls != null && urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                urls.set(i, url.replace("__FIL_AD_CNT__", "0")
                        .replace("__ERROR_CODE__", errCode));
            }
        }
        report(context, urls);
    }

    /**
     * This and the next five reporters differ only in their log label; each posts the URLs
     * unchanged.
     */
    public void reportOnDalnenoVideoStart(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频播放上报");
        report(context, urls);
    }

    public void reportOnDalnenoVideoTracking(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频播放过程上报");
        report(context, urls);
    }

    public void reportOnDalnenoVideoInterrupt(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频播放中断上报");
        report(context, urls);
    }

    public void reportOnDalnenoVideoComplete(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频播放完成上报");
        report(context, urls);
    }

    public void reportOnDalnenoVideoAdShow(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频播放完成网页展示上报");
        report(context, urls);
    }

    public void reportOnDalnenoEndcardClose(Context context, ArrayList<String> urls) {
        logReport(context, "风灵视频落地页关闭上报");
        report(context, urls);
    }

    /**
     * Sets the alpha of the whole activity window, where 1.0 is opaque and 0.5 is half
     * transparent.
     */
    public void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * Linear scan using ArrayList.equals, which matches lists holding equal strings in the same
     * order; null entries are skipped, so a null reportList never matches.
     */
    private boolean hasClickReported(ArrayList<String> reportList) {
        for (ArrayList<String> list : hasReportClickList) {
            if (list != null && list.equals(reportList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hasClickReported, against this agent's hasReportList.
     */
    private boolean hasReported(ArrayList<String> reportList) {
        for (ArrayList<String> list : hasReportList) {
            if (list != null && list.equals(reportList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as hasClickReported, against the static list shared by all agents.
     */
    public static boolean hasReportedDownloadAndInstall(ArrayList<String> reportList) {
        for (ArrayList<String> list : hasReportDownloadAndInstallList) {
            if (list != null && list.equals(reportList)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts instead of working inline, so the ReportTask runs on the main thread even when a
     * platform callback calls this from another thread.
     */
    public void report(Context context, ArrayList<String> urls) {
        Runnable runnable = new ReportTask(this, context, urls);
        mainHandler.post(runnable);
    }

    /**
     * Null lists, empty lists and empty strings are skipped. Each remaining URL gets its own
     * WebView with JavaScript on and database storage off; an exception for one URL is printed,
     * and the loop goes on to the next.
     */
    public static void reportUrl(Context context, ArrayList<String> urls) {
        if (urls != null && urls.size() > 0) {
            for (String urlPattern : urls) {
                if (TextUtils.isEmpty(urlPattern)) {
                    continue;
                }
                try {
                    WebView webView = new WebView(context);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDatabaseEnabled(false);
                    webView.setWebViewClient(new ReportWebViewClient());
                    webView.loadUrl(getReportUrl(urlPattern));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 提示测试上报信息
     */
    public static void logReport(Context context, String text) {
        Log.e("xxx", "report " + text);
    }

    /**
     * Fills the request and fill counts with 1 where a caller has not already replaced them, and
     * stamps the current epoch milliseconds. Example: cnt=__REQ_AD_CNT__&t=__EVENT_TIME__ becomes
     * cnt=1&t= followed by the millisecond count.
     */
    public static String getReportUrl(String urlPattern) {
        return urlPattern.replace("__REQ_AD_CNT__", "1")
                .replace("__FIL_AD_CNT__", "1")
                .replace("__EVENT_TIME__", "" + System.currentTimeMillis());
    }

    /**
     * Width is the shorter screen side, so the banner is equally wide in portrait and landscape;
     * height keeps the image ratio with integer division. Example: a 1080 x 2340 screen and a 640
     * x 100 image give 1080 x 168 (168.75 truncated). An imageWidth of 0 gives height 0 instead of
     * dividing by zero.
     */
    public ViewGroup.LayoutParams getBannerViewLayoutParams(Context context, int imageWidth, int imageHeight) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = manager.getDefaultDisplay();
        disp.getMetrics(metric);
        int screenWidth = Math.min(metric.widthPixels, metric.heightPixels);
        int adWidth = screenWidth;
        int adHeight = 0;
        if (imageWidth != 0) {
            adHeight = adWidth * imageHeight / imageWidth;
        }
        return new LinearLayout.LayoutParams(adWidth, adHeight);
    }

    /**
     * Same ratio as above, but against a given width: 720 with a 640 x 100 image gives 720 x 112.
     */
    public ViewGroup.LayoutParams getBannerViewLayoutParams(Context context, int availableWidth, int imageWidth, int imageHeight) {
        int adWidth = availableWidth;
        int adHeight = 0;
        if (imageWidth != 0) {
            adHeight = adWidth * imageHeight / imageWidth;
        }
        return new LinearLayout.LayoutParams(adWidth, adHeight);
    }

    /**
     * Scales the image inside the margins, then adds them back, so the returned width equals
     * availableWidth. Example: width 1080, margins of 20 left and right and 10 top and bottom,
     * image 640 x 100: inner width 1040, inner height 162, returned 1080 x 182. rectMargin must be
     * non-null.
     */
    public ViewGroup.LayoutParams getBannerViewLayoutParams(Context context, int availableWidth, Rect rectMargin, int imageWidth, int imageHeight) {
        int adWidth = availableWidth - rectMargin.left - rectMargin.right;
        int adHeight = 0;
        if (imageWidth != 0) {
            adHeight = adWidth * imageHeight / imageWidth;
        }
        adHeight += rectMargin.top + rectMargin.bottom;
        return new LinearLayout.LayoutParams(adWidth + rectMargin.left + rectMargin.right, adHeight);
    }

    /**
     * Fits the creative's aspect ratio inside a box three quarters of the screen each way, filling
     * the box's width when the creative is relatively wider and its height otherwise. Example: a
     * 1080 x 1920 screen gives an 810 x 1440 box, and a 600 x 500 creative (ratio 1.2, above
     * 0.5625) gets 810 x 675. The popup is returned without being shown, so the caller must
     * display it.
     */
    public PopupWindow showInterstitialPopup(final Activity context, View view, int width, int height) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int availableWidth = (int) (outMetrics.widthPixels * 3.0f / 4.0f);
        int availableHeight = (int) (outMetrics.heightPixels * 3.0f / 4.0f);
        int popupWidth = availableWidth;
        int popupHeight = availableHeight;
        if (width * 1.0f / height > availableWidth * 1.0f / availableHeight) {
            popupHeight = (int) (height * 1.0f * availableWidth / width);
        } else {
            popupWidth = (int) (width * 1.0f * availableHeight / height);
        }
        PopupWindow window = new PopupWindow(view, popupWidth, popupHeight);
        // On older Android versions a popup needs a non-null background before outside touches and
        // the back key can dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        //允许点击窗体外部
        window.setOutsideTouchable(true);
        // Focus lets the popup take key events, including back, ahead of the activity.
        window.setFocusable(true);
        window.setOnDismissListener(new PopupDismissListener(this, context));
        return window;
    }
}
