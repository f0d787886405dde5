/*
 * Handles the native load that loadSdkAd starts for one SDK item and renders the first loaded ad
 * according to its type, using the owning controller's container and banner listener. Type 1
 * becomes a Dalneno sub-item drawn as a plain banner. Types 2 and 3 become a group banner and a
 * video banner, sized from the SDK item's banner, and other types stop silently. For types 1 to 3
 * it then attaches a NativeAdListener that forwards video errors, clicks and video load to the
 * controller's bannerListener, and records an impression. An empty or failed load is reported as a
 * banner failure.
 */
package nordaria.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adPlatform.NordaRiaPlatform;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.adListener.NativeAdListener;
import com.dalneno.adSdk.request.RequestResult;

import java.util.List;

/**
 * 横幅 SDK 广告的原生广告加载回调
 */
public class BannerNativeAdListener implements OnNativeAdLoadListener
{
    public final BannerAdController controller;

    public final RequestResult.SdkAdItem sdkItem;

    public BannerNativeAdListener(BannerAdController controller, RequestResult.SdkAdItem item)
    {
        this.controller = controller;
        sdkItem = item;
    }

    @Override
    public void onAdLoad(List<? extends NativeAdItem> nativeAdList)
    {
        // Null and empty lists are both treated as a failed load.
        if (nativeAdList == null || nativeAdList.size() == 0)
        {
            BannerAdController.getBannerListener(controller).onAdFailed("load ad is null ");
            return;
        }

        // Only the first loaded ad is used; any others in the list are ignored.
        NativeAdItem nativeAdItem = nativeAdList.get(0);

        // Type 1 is turned into a Dalneno sub-item and drawn as a plain banner. It replaces the
        // controller's current ad and platform, so onDestroy later goes to this new platform.
        if (nativeAdItem.getAdType() == 1)
        {
            BannerAdController.setCurrentAd(controller, controller.convertToSubItem(nativeAdItem, sdkItem));
            BannerAdController.setAdPlatform(controller, new NordaRiaPlatform(controller.nordaRiaCheckPermissions));
            BannerAdController.getAdPlatform(controller).showBannerAd(BannerAdController.getContext(controller), BannerAdController.getCurrentAd(controller), BannerAdController.getAdContainer(controller), BannerAdController.getBannerListener(controller), BannerAdController.getAdPadding(controller));
            nativeAdItem.bindAdToView(BannerAdController.getAdContainer(controller), null);

        }
        else if (nativeAdItem.getAdType() == 2)
        {
            // Types 2 and 3 draw through a fresh NordaRiaPlatform that is not stored in the
            // controller, so onDestroy still reaches the platform that offerAd chose.
            NordaRiaPlatform nordaRiaPlatform = new NordaRiaPlatform(controller.nordaRiaCheckPermissions);
            Context context = BannerAdController.getContext(controller);
            ViewGroup adContainer = BannerAdController.getAdContainer(controller);
            BannerAdListener bannerAdListener = BannerAdController.getBannerListener(controller);
            // sdkItem.banner must be non-null for these types, because its width and height size
            // the view.
            RequestResult.SdkAdItem.Banner banner = sdkItem.banner;
            nordaRiaPlatform.showGroupBannerAd(context, nativeAdItem, adContainer, bannerAdListener, banner.width, banner.height);

        }
        else if (nativeAdItem.getAdType() == 3)
        {
            nativeAdItem.bindAdToView(BannerAdController.getAdContainer(controller), null);
            NordaRiaPlatform nordaRiaPlatform = new NordaRiaPlatform(controller.nordaRiaCheckPermissions);
            Context context = BannerAdController.getContext(controller);
            ViewGroup adContainer = BannerAdController.getAdContainer(controller);
            BannerAdListener bannerAdListener = BannerAdController.getBannerListener(controller);
            RequestResult.SdkAdItem.Banner banner = sdkItem.banner;
            nordaRiaPlatform.showVideoBannerAd(context, nativeAdItem, adContainer, bannerAdListener, banner.width, banner.height);

        }
        else
        {
            // Unknown types return here without a failure report, item listener or impression, so
            // bannerListener hears nothing about this load.
            return;
        }

        // 设置 native ad 监听器
        nativeAdItem.setAdItemListener(new NativeAdListener()
        {
            public void onVideoStart()
            {
            }

            public void onVideoPause()
            {
            }

            public void onVideoResume()
            {
            }

            public void onVideoError(String errorMsg)
            {
                BannerAdController.getBannerListener(controller).onAdFailed(errorMsg);
            }

            public void onAdClick()
            {
                BannerAdController.getBannerListener(controller).onAdClick();
            }

            public void onVideoCompleted()
            {
            }

            public void onADError(String errorMsg)
            {
            }

            public boolean onNordaRiaClickCallBack(String msg, Object obj)
            {
                return BannerAdController.getBannerListener(controller).onNordaRiaClickCallBack(msg, obj);
            }

            public void onAdPresent()
            {
            }

            public void onAdFailed(String errorMsg)
            {
            }

            public void onVideoLoad()
            {
                // Video load counts as the banner being presented, which reaches the controller's
                // refresh poll only if waitingNativeLoad is false.
                BannerAdController.getBannerListener(controller).onAdPresent();
            }
        });

        // The impression is recorded for every handled type, after the item listener is attached.
        nativeAdItem.recordImpression(BannerAdController.getAdContainer(controller), null);
    }

    @Override
    public void onAdLoadFail(String msg)
    {
        // The failure goes through bannerListener, so it may drain the controller's remaining
        // queue instead of reaching the caller directly.
        BannerAdController.getBannerListener(controller).onAdFailed(msg);
        Log.e("xxx", "load ad fail " + msg);
    }
}
