/*
 * Builds and runs a splash ad inside container from the first AdEntity of a JmAdSlot. loadAd
 * starts an optional load timeout, then adds a GifView, a JMSplashVideoView or a JMWebView,
 * depending on mtype and on which media the entity has. When the media has loaded, it sets
 * finished and calls loadListener.onLoaded; for HTML this happens as soon as loading is requested.
 * Half a second after the view is attached, it checks whether the view is covered, starts video
 * playback and one of the two countdown views, sends display reports and calls onDisplayAd.
 * Touches record down and up coordinates for click reporting, and clicked lets only one click act.
 */
package com.calbetor.sdk.core.inner.sdk.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.widget.CountDownView;
import com.calbetor.sdk.common.ads.widget.dialog.TipsDialog;
import com.calbetor.sdk.common.ads.widget.gif.GifUtil;
import com.calbetor.sdk.common.ads.widget.gif.GifView;
import com.calbetor.sdk.common.ads.widget.viewcovered.ViewCoveredUtil;
import com.calbetor.sdk.common.ads.widget.webview.JMWebView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.common.dynamic.util.ScreenUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.SdkManager;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMSplashVideoView;
import com.calbetor.sdk.core.inner.base.core.nativevideo.VideoDataSource;
import com.calbetor.sdk.core.inner.base.core.nativevideo.VideoViewListener;
import com.calbetor.sdk.core.inner.base.core.sdk.AbstractAdView;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.CountdownView;
import com.calbetor.sdk.core.inner.sdk.click.ClickPresenter;
import com.calbetor.sdk.core.inner.sdk.helper.CountdownTimer;
import com.calbetor.sdk.core.inner.sdk.helper.StringUtil;
import com.calbetor.sdk.core.inner.sdk.listener.AdListener;
import com.calbetor.sdk.core.inner.sdk.report.AdReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements both countdown listener interfaces, the video listener and the timer's
 * FinishListener, so this one object receives all of their callbacks.
 */
public class SplashView extends AbstractAdView
        implements CountDownView.CountDownListener,
        VideoViewListener, CountdownView.CountdownListener,
        CountdownTimer.FinishListener {

    ImageView adLogo;

    /**
     * 开屏广告容器
     */
    FrameLayout container;

    private GifView gifView;
    private JMSplashVideoView videoView;

    /**
     * Set only when loadAd takes the video branch. On attach it decides whether playback starts
     * and which countdown is shown; on detach it decides whether to reset the video or free the
     * GIF.
     */
    private AtomicBoolean useVideo = new AtomicBoolean(false);

    /**
     * handleAdClick flips this with getAndSet, so repeated touch or click events act only the
     * first time.
     */
    private AtomicBoolean clicked = new AtomicBoolean(false);
    /**
     * Set on media load success or image load failure; onFinishTimer reports a timeout only while
     * it is still false.
     */
    private AtomicBoolean finished = new AtomicBoolean(false);

    private JMWebView webView;

    /**
     * Created in loadAd only when duration is at least 1000 ms, and reused if loadAd runs again;
     * cancelled when loading ends.
     */
    private CountdownTimer timer;
    /**
     * Load timeout in ms, copied from adSlot.time; a value under 1000 means no timer is started.
     */
    private long duration = 0;
    /**
     * Passed to whichever countdown view is started on attach; stays 3 until loadAd copies
     * adSlot.countTime.
     */
    private int countTime = 3;
    /**
     * Countdown View(视频)
     */
    CountdownView countdownView;

    /**
     * Countdown View(图片)
     */
    CountDownView skipCountDownView;

    /**
     * Read only on attach: when true, a non-video ad also uses countdownView instead of
     * skipCountDownView. This class never sets it.
     */
    boolean animated = false;

    /**
     * First entry of the slot's ad list, set by loadAd; report, click and attach code all read it,
     * so loadAd has to run before any of them.
     */
    AdEntity adEntity;
    Context context;
    /**
     * The AdListener passed to the constructor is cast to SplashCallback, so a listener of any
     * other type throws ClassCastException there.
     */
    AdCallbacks.SplashCallback adListener;

    public SplashView(Context context, AdListener listener) {
        super(context);
        this.context = context;
        adListener = (AdCallbacks.SplashCallback) listener;
    }

    public final void loadAd(JmAdSlot adSlot) {

        //设置超时
        try {
            duration = adSlot.time;
            countTime = adSlot.countTime;
            LogUtil.d("count time:" + duration + " ms");
            // Example: time 5000 starts a 5000 ms timer, while time 800 starts none, so that load
            // never times out.
            if (duration >= 1000) {
                // Reusing the timer keeps a second loadAd from creating another one; start is
                // still called on each load.
                if (timer == null) {
                    timer = new CountdownTimer(duration, this);
                }
                timer.start();
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }

        adEntity = adSlot.getAdEntity().getAdEntityList().get(0);

        // mtype "1" takes the picture branch if getPic has an entry, else the video branch if
        // getVideo is non-empty; if neither is present, nothing is added and no callback fires.
        if (adEntity.getMtype().equalsIgnoreCase("1")) {//图片类型
            try {
                this.skipCountDownView.setListener(this);
                if (adEntity != null) {
                    if (adEntity.getPic() != null && adEntity.getPic().size() > 0) {
                        gifView = new GifView(context);
                        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
                        // Records positions only and returns false, so the view still handles the
                        // touch and the click listener below can fire and read them. UP and MOVE
                        // both overwrite ux/uy, so they end up holding the last position seen.
                        gifView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        dx = event.getX();
                                        dy = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_MOVE:
                                        ux = event.getX();
                                        uy = event.getY();
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        break;
                                }
                                return false;
                            }
                        });
                        gifView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleAdClick();
                            }
                        });
                        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        mediaParams.gravity = Gravity.CENTER;
                        container.addView(gifView, mediaParams);
                        ImageLoader imageLoader = ImageLoader
                                .getInstance(context);
                        // Only the first picture URL is loaded; the callback then decides from the
                        // returned bytes how to show them.
                        imageLoader.loadImage(adEntity.getPic().get(0), new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onImageLoaded(Bitmap bitmap, byte[] gifBytes, String url, String from) {
                                // Non-null gifBytes means success. A null result from
                                // GifUtil.adapterData plays the bytes as a GIF at screen size; a
                                // bitmap result frees the GIF state and shows that bitmap instead.
                                if (gifBytes != null) {
                                    Bitmap mediaBitmap = GifUtil.adapterData(gifView, gifBytes);
                                    if (mediaBitmap == null) {
                                        gifView.setShowDimension(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context));
                                        gifView.setGifImage(gifBytes);
                                        LogUtil.d("set Gif");
                                    } else {
                                        gifView.free();
                                        gifView.setImageBitmap(mediaBitmap);
                                        LogUtil.d("set bitmap");
                                    }
                                    // Success is signalled through loadListener, and the timer is
                                    // cancelled afterwards so onFinishTimer cannot report a
                                    // timeout.
                                    if (loadListener != null) {
                                        finished.set(true);
                                        loadListener.onLoaded();
                                        if (timer != null) {
                                            timer.cancel();
                                        }
                                    }
                                } else {//加载图片失败
                                    // Null bytes count as failure; setting finished and cancelling
                                    // the timer leaves this as the only error reported for the
                                    // load.
                                    LogUtil.d("---on error not init");
                                    finished.set(true);
                                    if (timer != null) {
                                        LogUtil.d("--on finish timer");
                                        timer.cancel();
                                    }
                                    if (adListener != null) {
                                        adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                                    }
                                }
                            }
                        });
                    } else if (adEntity.getVideo() != null && !StringUtil.isEmpty(adEntity.getVideo())) {
                        // Must be set here, because onAttachedToWindow and onDetachedFromWindow
                        // both branch on it.
                        useVideo.set(true);
                        videoView = new JMSplashVideoView(context);
                        videoView.setVideoViewListener(this);
                        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        mediaParams.gravity = Gravity.CENTER;
                        container.addView(videoView, mediaParams);
                        // The video plays from the SDK cache path for its URL, wrapped in a
                        // single-entry source keyed "splash".
                        String videoPath = SdkManager
                                .getInstance()
                                .getCachePath(adEntity.getVideo());
                        LogUtil.d("file path:" + videoPath);
                        LinkedHashMap link = new LinkedHashMap();
                        link.put("splash", videoPath);
                        VideoDataSource dataSourceSplash = new VideoDataSource(link, "splash");
                        videoView.setUp(dataSourceSplash, 0);
                        // Starts muted and automatically. The view's own jump on click is turned
                        // off; clicks reach handleAdClick through the listeners below and onVideoClick.
                        videoView.setIsMuteStart(true);
                        videoView.setClickJumpToLocation(false);
                        videoView.setAutoPlay(true);
                        videoView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        dx = event.getX();
                                        dy = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_MOVE:
                                        ux = event.getX();
                                        uy = event.getY();
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        break;
                                }
                                return false;
                            }
                        });
                        videoView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleAdClick();
                            }
                        });
                        // onReady marks video load success and runs the same completion steps as
                        // the image branch.
                        videoView.setAdEntity4Splash(adEntity, new OnSplashReadyListener() {
                            @Override
                            public void onReady() {//加载视频成功
                                if (loadListener != null) {
                                    finished.set(true);
                                    loadListener.onLoaded();
                                    if (timer != null) {
                                        timer.cancel();
                                    }
                                }
                            }
                        });

                    }
                }
            } catch (Exception e) {
                // Any exception while building the media becomes one onAdError call instead of
                // propagating.
                e.printStackTrace();
                if (adListener != null) {
                    adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                }
            }

        } else if (adEntity.getMtype().equalsIgnoreCase("2")) {//Html类型
            try {
                this.skipCountDownView.setListener(this);
                if (adEntity != null) {
                    // Empty HTML reports an error instead of adding a blank web view.
                    if (!StringUtil.isEmpty(adEntity.getHtml())) {
                        webView = new JMWebView(context);
                        webView.getSettings().setSupportZoom(false);
                        webView.setBackgroundColor(Color.WHITE);
                        webView.setAdEntity(adEntity);
                        webView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        dx = event.getX();
                                        dy = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_MOVE:
                                        ux = event.getX();
                                        uy = event.getY();
                                        // No click listener is set here, so the first move or up
                                        // event triggers handleAdClick; clicked keeps later events from
                                        // repeating it.
                                        handleAdClick();
                                        break;
                                    case MotionEvent.ACTION_CANCEL:
                                        break;
                                }
                                return false;
                            }
                        });
                        // A plain WebViewClient keeps link navigation inside this web view instead
                        // of handing URLs to another app.
                        webView.setWebViewClient(new WebViewClient());
                        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        mediaParams.gravity = Gravity.CENTER;
                        container.addView(webView, mediaParams);
                        webView.loadDataWithBaseURL("", adEntity.getHtml(), "text/html", "UTF-8", "");
                        // HTML counts as loaded as soon as loading is requested, without waiting
                        // for the page to finish.
                        if (loadListener != null) {
                            finished.set(true);
                            loadListener.onLoaded();
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    } else {//加载html失败
                        if (adListener != null) {
                            adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                        }
                    }
                } else {//加载html失败
                    if (adListener != null) {
                        adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (adListener != null) {
                    adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                }
            }

        } else if (adEntity.getMtype().equalsIgnoreCase("3")) {//暂不支持
        }
    }

    /**
     * Stops both countdowns and ignores failures from either, then acts on the ad's action. Action
     * "2" reports the click, hands it to ClickPresenter (after an optional network dialog) and
     * closes the splash. Any other action calls onClickAd and reportClick and leaves the splash
     * open.
     */
    private void handleAdClick() {
        LogUtil.d("dx:" + dx + "--dy:" + dy + "---ux:" + ux + "---uy:" + uy);
        // clicked is set even when there is no listener, so a later click still will not act.
        if (!clicked.getAndSet(true) && adListener != null) {
            try {
                this.skipCountDownView.stop();
            } catch (Exception e) {

            }
            try {
                this.countdownView.cancel();
            } catch (Exception e) {

            }

            if ("1".equalsIgnoreCase(adEntity.getAd_action().getAction())) {
                adListener.onClickAd();
                reportClick();
            } else if ("2".equalsIgnoreCase(adEntity.getAd_action().getAction())) {
                adListener.onClickAd();
                // Action "2" sends the getCm URLs itself, before ClickPresenter runs; reportClick
                // uses the opposite order.
                AdReporter.ReportBuilder adReportBuilder =
                        new AdReporter.ReportBuilder()
                                .setClickPosition(dx, dy, ux, uy);
                adReportBuilder.urls = adEntity.getCm();
                adReportBuilder.build().send();
                // For any net type other than 1, the user is asked through TipsDialog first.
                // Confirm and cancel both close the splash, but only confirm runs ClickPresenter.
                if (NetworkUtils.getNetType() == 1) {
                    new ClickPresenter(context, adEntity).
                            handleClick(dx, dy, ux, uy);
                    if (adListener != null) {
                        adListener.onCloseAd();
                        SplashAdHolder.instance = null;
                    }
                } else {

                    try {
                        // Built on SdkManager's context rather than this view's. If creating or
                        // showing it throws, the click proceeds as if the user had confirmed.
                        TipsDialog dialog = new TipsDialog(SdkManager.getContext(), "提示", "当前网络是移动网络，是否下载？");
                        dialog.setCallBack(new TipsDialog.OnCallBack() {
                            @Override
                            public void onConfirm() {
                                new ClickPresenter(context, adEntity).
                                        handleClick(dx, dy, ux, uy);
                                if (adListener != null) {
                                    adListener.onCloseAd();
                                    SplashAdHolder.instance = null;
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (adListener != null) {
                                    adListener.onCloseAd();
                                    SplashAdHolder.instance = null;
                                }
                            }
                        });
                        dialog.show();
                    } catch (Exception e) {
                        new ClickPresenter(context, adEntity).
                                handleClick(dx, dy, ux, uy);
                        if (adListener != null) {
                            adListener.onCloseAd();
                            SplashAdHolder.instance = null;
                        }
                    }
                }
            } else {
                adListener.onClickAd();
                reportClick();
            }
        }
    }

    /**
     * ClickPresenter handles the click first, then the getCm URLs are sent with the recorded down
     * and up positions; the splash is not closed here.
     */
    private void reportClick() {
        new ClickPresenter(context, adEntity).
                handleClick(dx, dy, ux, uy);
        AdReporter.ReportBuilder adReportBuilder =
                new AdReporter.ReportBuilder()
                        .setClickPosition(dx, dy, ux, uy);
        adReportBuilder.urls = adEntity.getCm();
        adReportBuilder.build().send();
    }

    /**
     * Timer expiry counts as a load timeout only if neither load success nor image failure has set
     * finished.
     */
    @Override
    public void onFinishTimer() {
        if (!finished.get()) {
            if (adListener != null) {
                adListener.onAdError(ErrorUtils.getErrorInfo(25345));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("onAttachedToWindow");
        // Checks run 500 ms after attach, unless the view has been detached by then. Over 70%
        // covered reports an error and skips playback, the countdown and the display report.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAttachedToWindow())
                    return;
                if (ViewCoveredUtil.isViewCovered(SplashView.this, 0.7f, true)) {
                    //如果当前view被其它view覆盖是否超过70%
                    if (adListener != null) {
                        adListener.onAdError(ErrorUtils.getErrorInfo(25089));
                    }
                } else {
                    // Playback starts here rather than at load, so video runs only once the view
                    // is shown and not covered. If it throws, an error is reported, but the
                    // countdown and display report below still run.
                    if (useVideo.get()) {
                        try {
                            videoView.startVideoAfterPreloading();
                        } catch (Exception e) {
                            adListener.
                                    onAdError(ErrorUtils.getErrorInfo(25088));
                        }
                    }
                    // A missing skipCountDownView is treated as a failed view and reported as an
                    // error instead of a display.
                    if (skipCountDownView != null) {
                        // Video or animated ads use countdownView with its time text hidden; other
                        // ads use skipCountDownView. Example: an image ad with animated false and
                        // countTime 3 starts skipCountDownView at 3 and hides countdownView.
                        if (animated || useVideo.get()) {
                            skipCountDownView.setVisibility(View.GONE);
                            countdownView.setVisibility(View.VISIBLE);
                            countdownView.setCountDownTime(countTime);
                            countdownView.setIsShowTime(false);
                            countdownView.start();
                        } else {
                            skipCountDownView.setVisibility(View.VISIBLE);
                            countdownView.setVisibility(View.GONE);
                            skipCountDownView.setCountDownTime(countTime);
                            skipCountDownView.start();
                        }
                        // Display is reported by sending the creativeview URLs and then the vm
                        // URLs together in one report, before onDisplayAd is called.
                        List<String> urlList = new ArrayList<>();
                        urlList.addAll(adEntity.getCreativeview());
                        urlList.addAll(adEntity.getVm());
                        AdReporter.ReportBuilder adReportBuilder =
                                new AdReporter.ReportBuilder();
                        adReportBuilder.urls = urlList;
                        adReportBuilder.build().send();
                        if (adListener != null) {
                            adListener.onDisplayAd();
                        }
                    } else {//view加载失败
                        if (adListener != null) {
                            adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // For video, the listener is removed before reset so no further video callbacks reach this
        // view; otherwise the GIF's resources are freed. Errors are only logged.
        try {
            if (useVideo.get()) {
                if (videoView != null) {
                    videoView.setVideoViewListener(null);
                    videoView.reset();
                }
            } else {
                if (gifView != null) {
                    gifView.free();
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void start() {
        //开始动画
        LogUtil.d("start time");

    }

    /**
     * Called through a countdown listener; closes the splash the same way the close listeners do,
     * but sends no skip report.
     */
    @Override
    public void end() {
        //结束动画
        LogUtil.d("end time");

        if (adListener != null) {
            adListener.onCloseAd();
            SplashAdHolder.instance = null;
        }

    }

    @Override
    public void startNew() {
        //开始动画
        LogUtil.d("start time");

    }

    /**
     * Same close as end, reached through the other countdown listener interface.
     */
    @Override
    public void endNew() {
        //结束动画
        LogUtil.d("end time");
        if (adListener != null) {
            adListener.onCloseAd();
            SplashAdHolder.instance = null;
        }
    }

    /*********************
     * video view callback - begin
     *************************/
    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    /**
     * Does nothing; in this class, a video failure is reported only when startVideoAfterPreloading
     * throws on attach.
     */
    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoProgress(int position, long currentTime, long totalTime) {

    }

    @Override
    public void onVideoClick(float dx, float dy, float ux, float uy) {
        // The video's own coordinates replace the touch-listener ones before handleAdClick reports them.
        this.ux = ux;
        this.uy = uy;
        this.dx = dx;
        this.dy = dy;
        // Goes through the same once-only guard, so a click already handled through the view's
        // OnClickListener is not acted on twice.
        handleAdClick();
    }

    @Override
    public void onVideoSkip() {

    }
    /*********************
     * video view callback - end
     *************************/

    public interface OnSplashReadyListener {
        /**
         * Passed to setAdEntity4Splash; SplashView treats the call as video load success.
         */
        void onReady();
    }
}
