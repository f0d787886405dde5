/*
 * Loads and shows one reward video through a single shared instance that implements IRewardAd.
 * loadAd asks AdLoader for a response whose platformMap pairs platform keys with placement ids,
 * then builds the loader for the first entry (JM, TT or GDT), and every loader reports back
 * through one shared RewardVideoCallback. When a platform fails, that callback removes the key and
 * tries the next entry, and the listener gets an error once no entries remain. loadState gates the
 * calls: loadAd is ignored while a load is running and answers at once when an ad is cached, and
 * showAd acts only on a cached ad, then returns the state to idle. Each load gets a fresh
 * ReportInfo whose request, response, show, click and close times are sent through AdReporter.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmDownloadListener;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IRewardAd;
import com.calbetor.sdk.core.mix.encode.AdParamEncoder;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.report.ReportInfo;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseCallback;
import com.calbetor.sdk.core.mix.sdk.platform.RewardVideoCallback;
import com.calbetor.sdk.core.mix.sdk.platform.gdt.GdtRewardVideo;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmRewardVideo;
import com.calbetor.sdk.core.mix.sdk.platform.request.AdLoader;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtRewardVideo;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RewardVideoAd implements IRewardAd {
    /**
     * The single shared object. getInstance creates it once and never clears it.
     */
    public static RewardVideoAd instance;
    private Context appContext;
    private JmAdSlot adSlot;
    /**
     * Set by onVideoCached to the key of the platform that cached. showAd switches on it to pick
     * the loader that plays the video.
     */
    public String platform;

    /**
     * Key of the platform being tried now. onAdFailed removes exactly this key from the response
     * map before moving to the next entry.
     */
    private String adPlatformKey;

    /**
     * Last response from AdLoader, stored by onResponse. onAdFailed reads its platformMap, so the
     * failure fallback relies on a response having arrived first.
     */
    private AdResponse adResponse;
    public JmDownloadListener downloadListener;

    public JmRewardVideoListener rewardListener;
    /**
     * True only when the constructor got a non-null Activity. loadAd refuses to request without
     * it.
     */
    private boolean isInit;

    /**
     * Replaced by resetReport on each loadAd. Loaders created during that load receive this object
     * and write into it.
     */
    private ReportInfo report = new ReportInfo();
    // The shown ad's record, kept by showAd so a loadAd during playback does not take its reports.
    private ReportInfo shownReport = report;

    // 0: idle, 1: loading, 2: cached
    private AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Loader for the GDT platform. It is public, unlike the TT and JM loaders.
     */
    public GdtRewardVideo gdtVideoAd;
    private TtRewardVideo ttVideoAd;
    private JmRewardVideo jmVideoAd;
    /**
     * Shared by every platform loader, so its events cannot tell which load they belong to except
     * through the plf arguments.
     */
    private RewardVideoCallback callback = new RewardVideoCallback() {
        @Override
        public void onVideoCached(String plf) {
            platform = plf;
            // State 2 makes later loadAd calls only repeat the cached notification, and it is the
            // one state in which showAd plays anything.
            loadState.set(2);
            if (rewardListener != null) {
                rewardListener.onRewardVideoCached(RewardVideoAd.this);
            }
        }

        @Override
        public void onAdShow(String plfm) {
            // Event code 4 is reported for every show. The show time and status 1 on shownReport
            // are written and sent only when a listener is attached.
            AdReporter.reportEvent(adSlot.slotId, 4, plfm);
            if (rewardListener != null) {
                shownReport.showTime = System.currentTimeMillis();
                shownReport.status = 1;
                AdReporter.reportStatus(shownReport);//上报展示状态
                rewardListener.onDisplayAd();
            }
        }

        @Override
        public void onAdClick(String plfm) {
            // Unlike the show status, the click status is recorded and sent whether or not a
            // listener is set.
            AdReporter.reportEvent(adSlot.slotId, 5, plfm);
            shownReport.clickTime = System.currentTimeMillis();
            AdReporter.reportStatus(shownReport);//上报点击状态
            if (rewardListener != null) {
                rewardListener.onClickAd();
            }
        }

        @Override
        public void onAdClose() {
            // The close time goes onto shownReport, so it lands on the record of the ad that was
            // displayed even if a newer load has replaced report.
            shownReport.closeTime = System.currentTimeMillis();
            AdReporter.reportStatus(shownReport);//上报关闭状态
            if (rewardListener != null) {
                rewardListener.onCloseAd();
            }
        }

        @Override
        public void onVideoComplete() {
            if (rewardListener != null) {
                rewardListener.onVideoComplete();
            }
        }

        @Override
        public void onReward(String rewardInfo) {
            LogUtil.d("JmRewardVideoAd : onRewar:  " + rewardInfo);
            // The reward report carries the shown ad's request id. A null userId or customData
            // is sent as an empty string.
            String requestId = shownReport.requestId;
            String userId = adSlot.userId == null ? "" : adSlot.userId;
            String customData = adSlot.customData == null ? "" : adSlot.customData;
            String reqParam = AdParamEncoder.buildRewardParam(adSlot.slotId, userId, customData, rewardInfo);
            AdReporter.reportReward(reqParam, requestId, true);//上报服务端奖励
            if (rewardListener != null) {
                rewardListener.onReward();
            }
        }
        @Override
        public void onAdLoad(String plfm) {
            AdReporter.reportEvent(adSlot.slotId, 3, plfm);
            if (rewardListener != null) {
                rewardListener.onRewardVideoAdLoad();
            }
        }

        @Override
        public void onAdFailed(AdError error, String plfm) {
            Log.w("calbetor---", "rewardVideo: onAdError platForm:" + plfm + " error: " + error.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, plfm);
            // With this code no other platform is tried. onError returns loadState to 0, and no
            // failure status report is sent.
            if (error.getErrorCode() == 16384) {
                //初始化检测 未初始化 不在继续请求其他平台
                onError(16384);
                return;
            }
            // Reads the stored response. The same map object is changed below, so removals carry
            // over to later failures within this load.
            AdResponse adResp = adResponse;
            if (adResp.platformMap.size() > 0) {
                // drop the failed platform and try the next one
                adResp.platformMap.remove(adPlatformKey);
                try {
                    // Example: the map holds JM then GDT and JM fails. JM is removed, one entry
                    // remains, and GDT is loaded next. If GDT fails too, the map is empty after
                    // the removal and the branch below ends the load.
                    if (adResp.platformMap.size() > 0) {
                        // The next platform is simply the first entry in the map's iteration order
                        // after the removal.
                        Map.Entry<String, String> rewardVideoEntry = adResp.platformMap.entrySet().iterator().next();
                        adPlatformKey = rewardVideoEntry.getKey();
                        final String key = adPlatformKey;

                        final String adPlacementId = adResp.platformMap.get(adPlatformKey);
                        switch (key) {
                            case "JM":
                                adSlot.dataJson = adResp.dataJson;
                                AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                                // Fallback loaders get the current load's report, so a fallback
                                // load keeps the request id of the original request.
                                jmVideoAd = new JmRewardVideo(adSlot, callback, report, downloadListener);
                                jmVideoAd.loadAd();
                                break;
                            case "TT":
                                if (AdManager.hasTT) {
                                    if (JMTTAdManagerHolder.sInit) {
                                        // When TT is missing or not initialized,
                                        // callback.onAdFailed is called directly with this key.
                                        // That call re-enters this method, removes the key and
                                        // tries the next entry on the same call stack.
                                        ttVideoAd = new TtRewardVideo(appContext, adPlacementId, adSlot, callback, report);
                                        ttVideoAd.loadAd();
                                    } else {
                                        LogUtil.e("没有初始化穿山甲SDK");
                                        //穿山甲视屏没有初始化成功
                                        callback.onAdFailed(ErrorUtils.getErrorInfo(25353), key);
                                    }
                                } else {
                                    LogUtil.e("没有配置穿山甲SDK");
                                    //检测到没有没有配置穿山甲广告SDK
                                    callback.onAdFailed(ErrorUtils.getErrorInfo(25347), key);
                                }
                                break;
                            case "GDT":
                                if (AdManager.hasGDT) {
                                    if (GDTADManager.getInstance().isInitialized()) {
                                        AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                                        gdtVideoAd = new GdtRewardVideo(appContext, adPlacementId, callback, report);
                                        gdtVideoAd.loadAd();
                                    } else {
                                        LogUtil.e("没有初始化广点通SDK");
                                        //广点通视屏没有初始化成功
                                        callback.onAdFailed(ErrorUtils.getErrorInfo(25352), key);
                                    }
                                } else {
                                    LogUtil.e("没有配置广点通SDK");
                                    //检测到没有配置广点通广告SDK
                                    callback.onAdFailed(ErrorUtils.getErrorInfo(25346), key);
                                }
                                break;
                            case "TUIA":
                                // TUIA is passed on as a failed platform, so it is removed from
                                // the map and the chain moves on.
                                callback.onAdFailed(ErrorUtils.getErrorInfo(25344), "TUIA");
                                break;
                            default:
                                // An unknown key ends the chain at once. It stays in the map,
                                // loadState goes back to 0 and the listener gets the 25344 error.
                                onAdError(ErrorUtils.getErrorInfo(25344));
                                break;
                        }
                    } else {
                        // Reached after the last key was removed. Status -1 marks the load failed
                        // before the listener hears of it.
                        report.status = -1;
                        AdReporter.reportStatus(report);//加载失败上报
                        onAdError(ErrorUtils.getErrorInfo(25344));
                    }
                } catch (Throwable t) {
                    // Any throwable raised while building or starting a fallback loader ends up
                    // here, including one from nested onAdFailed calls. The listener receives code
                    // 24576.
                    onError(24576);
                }
            } else {
                // Reached when the map was already empty on entry, for example after a failure
                // that follows a completed fallback chain.
                loadState.set(0);
                report.status = -1;
                AdReporter.reportStatus(report);//加载失败上报
                onError(25344);
            }
        }
    };


    /**
     * Keeps only the application context, and only when an Activity was given. A null Activity
     * leaves isInit false, and every later loadAd then fails with code 25088.
     */
    private RewardVideoAd(Activity activity) {
        if (activity == null) {
            Log.e("---calbetor_tag","Activity 不能为空");
            isInit = false;
        } else {
            isInit = true;
        }
        if (isInit)
            appContext = activity.getApplicationContext();
    }

    /**
     * Double-checked creation. The activity matters only on the first call, while adSlot and the
     * listener are replaced on every call, so the most recent caller receives all callbacks.
     */
    public static RewardVideoAd getInstance(Activity activity, JmAdSlot adSlot, JmRewardVideoListener rewardListener) {

        if (instance == null) {
            synchronized (RewardVideoAd.class) {
                if (instance == null) {
                    instance = new RewardVideoAd(activity);
                }
            }
        }
        instance.adSlot = adSlot;
        instance.rewardListener = rewardListener;

        return instance;
    }

    /**
     * Starts a new record with a fresh request id and the slot id. The previous object stays
     * reachable through shownReport and through any loader that was given it.
     */
    private void resetReport() {
        report = new ReportInfo();
        report.requestId = Utils.getRequestId();
        report.slot_id = adSlot.slotId;
    }

    public final void loadAd() {

        // A second call during a load is dropped without any callback. The listener hears only the
        // outcome of the running load.
        if (loadState.get() == 1) {
            Log.w("---calbetor_tag", "激励视频正在加载中");
            return;
        }
        if (loadState.get() == 2) {
            Log.w("---calbetor_tag", "激励视频已经加载完毕,请直接使用");
            if (rewardListener != null)
                rewardListener.onRewardVideoCached(this);
            return;
        }
        // The state is set to loading before the compliance check. A failed check then goes
        // through onError, which sets it back to 0.
        loadState.set(1);
        resetReport();
        // Requests go out only when ChannelController allows it and the constructor got an
        // Activity. Otherwise the listener receives code 25088.
        if (ChannelController.canRequestAd() && isInit) {//是否合规
            requestAd();
        } else {
            onError(25088);//不合规上报给开发者
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Calls are ignored unless an ad is cached.
        if (loadState.get() != 2) return;
        // Records which report belongs to the displayed ad, so that show, click, close and reward
        // events use it even after loadAd replaces report.
        shownReport = report;
        switch (platform) {
            case "GDT":
                if (gdtVideoAd != null)
                    if (gdtVideoAd.rewardVideoAD != null && gdtVideoAd.isLoaded && !gdtVideoAd.rewardVideoAD.hasShown()) {
                        gdtVideoAd.rewardVideoAD.showAD(activity);
                    }
                break;
            case "TT":
                if (ttVideoAd != null)
                    if (ttVideoAd.rewardVideoAd != null && ttVideoAd.isLoaded) {
                        ttVideoAd.rewardVideoAd.showRewardVideoAd(activity);
                    }
                break;
            case "JM":
                if (jmVideoAd != null)
                    if (jmVideoAd.videoAd != null && jmVideoAd.isLoaded) {
                        jmVideoAd.videoAd.showRewardVideo(activity);
                    }
                break;
        }
        // The state returns to idle after any show attempt, even one the checks above skipped. The
        // next loadAd then starts a new request instead of answering from cache.
        loadState.set(0);
    }

    private void requestAd() {
        // Also set by loadAd. Setting it here keeps the state correct for any caller that reaches
        // this method.
        loadState.set(1);
        report.requestTime = System.currentTimeMillis();
        // AdLoader answers through exactly one of the two methods below: onError for a failed
        // request, onResponse with the platform list.
        AdLoader.load(adSlot, new AdResponseCallback() {
            @Override
            public void onError(AdError adError) {
                // A request failure resets the state, records the response time and reports event
                // code 2 under "JM". The listener gets the loader's own error, and no failure
                // status report is sent.
                loadState.set(0);
                report.responseTime = System.currentTimeMillis();
                AdReporter.reportEvent(adSlot.slotId, 2, "JM");
                if (rewardListener != null)
                    rewardListener.onAdError(adError);
            }

            // loads the ad from the first platform of the response
            @Override
            public void onResponse(AdResponse adResp) {
                // Stored so the shared callback can fall back through the same map if this
                // platform fails.
                adResponse = adResp;
                report.responseTime = System.currentTimeMillis();
                try {
                    if (adResp.platformMap.size() > 0) {
                        Map.Entry<String, String> rewardVideoEntry = adResp.platformMap.entrySet().iterator().next();
                        adPlatformKey = rewardVideoEntry.getKey();
                        final String key = adPlatformKey;

                        final String adPlacementId = adResp.platformMap.get(adPlatformKey);
                        // Same dispatch as the fallback in onAdFailed. Failures of TT or GDT setup
                        // go through callback.onAdFailed, which removes the key and tries the next
                        // platform.
                        switch (key) {
                            case "JM":
                                adSlot.dataJson = adResp.dataJson;
                                AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                                jmVideoAd = new JmRewardVideo(adSlot, callback, report, downloadListener);
                                jmVideoAd.loadAd();
                                break;
                            case "TT":
                                if (AdManager.hasTT) {
                                    if (JMTTAdManagerHolder.sInit) {
                                        ttVideoAd = new TtRewardVideo(appContext, adPlacementId, adSlot, callback, report);
                                        ttVideoAd.loadAd();
                                    } else {
                                        LogUtil.e("没有初始化穿山甲SDK");
                                        //穿山甲视屏没有初始化成功
                                        callback.onAdFailed(ErrorUtils.getErrorInfo(25353), key);
                                    }
                                } else {
                                    LogUtil.e("没有配置穿山甲SDK");
                                    //检测到没有没有配置穿山甲广告SDK
                                    callback.onAdFailed(ErrorUtils.getErrorInfo(25347), key);
                                }
                                break;
                            case "GDT":
                                if (AdManager.hasGDT) {
                                    if (GDTADManager.getInstance().isInitialized()) {
                                        AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                                        gdtVideoAd = new GdtRewardVideo(appContext, adPlacementId, callback, report);
                                        gdtVideoAd.loadAd();
                                    } else {
                                        LogUtil.e("没有初始化广点通SDK");
                                        //广点通视屏没有初始化成功
                                        callback.onAdFailed(ErrorUtils.getErrorInfo(25352), key);
                                    }
                                } else {
                                    LogUtil.e("没有配置广点通SDK");
                                    //检测到没有配置广点通广告SDK
                                    callback.onAdFailed(ErrorUtils.getErrorInfo(25346), key);
                                }
                                break;
                            case "TUIA":
                                callback.onAdFailed(ErrorUtils.getErrorInfo(25344), "TUIA");
                                break;
                            default:
                                // An unknown first key stops loading without trying the remaining
                                // entries.
                                onAdError(ErrorUtils.getErrorInfo(25344));
                                break;
                        }
                    } else
                        onAdError(ErrorUtils.getErrorInfo(25344));
                } catch (Throwable t) {
                    // The qualified call reaches the outer onError(int), not this callback's
                    // onError(AdError).
                    RewardVideoAd.this.onError(24576);
                }
            }
        });
    }

    /**
     * Ends the current load with the given error: the state goes back to idle so a later loadAd
     * can request again.
     */
    private void onAdError(AdError adError) {
        loadState.set(0);
        if (rewardListener != null) {
            rewardListener.onAdError(adError);
        }
    }

    /**
     * Same as onAdError, but it turns a numeric code into an AdError through ErrorUtils.
     */
    private void onError(int code) {
        loadState.set(0);
        if (rewardListener != null) {
            rewardListener.onAdError(ErrorUtils.getErrorInfo(code));
        }
    }

}
