// Stand-in for the Kuaishou ad SDK's KsLoadManager (not served); only the members this project calls.
// Loads answer on the main looper: a position id of 0 (none) gets onError, any other the load
// callback with scene.adNum placeholder ads.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load here makes no request and never fails for want of ads: a positive position id always
 * gets placeholder ads, and the only error is one fixed code for an id of zero or less, whereas
 * the real SDK fetches ads from its server and can answer with no ad or other errors.
 */
public class KsLoadManager {
    static final int PLACEHOLDER_COLOR = 0xFFFB8C00;
    private static final int ERROR_NO_POS_ID = 40003;

    KsLoadManager() {
    }

    /** Runs the callbacks on the main looper, as the SDK answers. */
    static void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(callbacks);
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            ads.add(new KsFullScreenVideoAd());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            ads.add(new KsRewardVideoAd());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    /** Answers at once, with a page that holds an empty placeholder fragment. */
    public KsContentAllianceAd loadContentAllianceAd(KsScene scene) {
        return new KsContentAllianceAd();
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String msg);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
