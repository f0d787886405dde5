/*
 * Drives each ad kind the way a caller does. It registers items for an ad position on the server
 * of FenglingTestBase, loads or shows through a new NordaRia, and waits for the callbacks that
 * listener(...) records by name in events. It then checks the order of the events and the count of
 * tracking hits under /t/<item>/. Tests that use the ks platform start it first through
 * AdManager.initWith; own items need no platform start. The splash tests share showSplash and
 * advance time with play to follow the skip countdown.
 */
package nordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalneno.adSdk.AdManager;
import com.dalneno.adSdk.AdSetting;
import com.dalneno.adSdk.FenglingTestBase;
import com.dalneno.adSdk.NordaRia;
import com.dalneno.adSdk.OnNativeAdLoadListener;
import com.dalneno.adSdk.adAction.WebViewActivityForJS;
import com.dalneno.adSdk.adListener.BannerAdListener;
import com.dalneno.adSdk.adListener.ContentAllianceListener;
import com.dalneno.adSdk.adListener.DrawFeedVideoAdLoadListener;
import com.dalneno.adSdk.adListener.FlFullScreenVideoAdListener;
import com.dalneno.adSdk.adListener.InteractionAdListener;
import com.dalneno.adSdk.adListener.InterstitialAdListener;
import com.dalneno.adSdk.adListener.SplashAdListener;
import com.dalneno.adSdk.adPlatform.NativeAdItem;
import com.dalneno.adSdk.adPlatform.item.DrawFeedVideoAdItem;
import com.dalneno.felinksdk.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Each ad kind as a caller loads and shows it, against the stand-in ad server. */
public class FenglingAdKindsTest extends FenglingTestBase {

    /**
     * Only the site id and the ks app id are given; the two app ids before it stay null.
     */
    private void startKuaishou() {
        AdManager.initWith(activity, "site", null, null, "ks-app");
    }

    @Test
    public void fullScreenVideoThroughKuaishou() throws Exception {
        startKuaishou();
        // sdkItem takes an item id, a platform id and a position id; FenglingRulesTest shows that
        // platform id 106 selects KsAdPlatform.
        server.register("fs", server.sdkItem("ksfs", 106, "2001"));
        NordaRia nordaRia = new NordaRia();
        nordaRia.loadFullScreenVideoAd(setting("fs"), listener(FlFullScreenVideoAdListener.class));
        // Loading ends at onAdPresent; nothing plays until showFullScreenVideoAd, after which one
        // looper drain completes the video and dismisses the ad.
        awaitEvent("onAdPresent");
        nordaRia.showFullScreenVideoAd(activity);
        idle();
        assertEquals(List.of("onAdPresent", "onVideoComplete", "onAdDismissed"), events);
        // Each tracking event must be hit exactly once: request and fill with n=1, then
        // impression, video start, video end and close. A missing or doubled report fails with the
        // event name as the message.
        for (String event : new String[]{"req?n=1", "fill?n=1", "imp", "vstart", "vend", "vclosed"}) {
            assertEquals(event, 1, reports("/t/ksfs/" + event));
        }
    }

    @Test
    public void fullScreenVideoPlaysWhenShownFromItsReadyCallback() throws Exception {
        startKuaishou();
        server.register("fs", server.sdkItem("ksfs", 106, "2001"));
        NordaRia nordaRia = new NordaRia();
        FlFullScreenVideoAdListener recorder = listener(FlFullScreenVideoAdListener.class);
        // A dynamic proxy passes every callback to the recorder first, then calls
        // showFullScreenVideoAd from inside onAdPresent. This proves that showing from the ready
        // callback itself yields the same three events as showing later.
        nordaRia.loadFullScreenVideoAd(setting("fs"), (FlFullScreenVideoAdListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FlFullScreenVideoAdListener.class}, (proxy, method, args) -> {
                    Object result = method.invoke(recorder, args);
                    if (method.getName().equals("onAdPresent")) nordaRia.showFullScreenVideoAd(activity);
                    return result;
                }));
        awaitEvent("onAdDismissed");
        assertEquals(List.of("onAdPresent", "onVideoComplete", "onAdDismissed"), events);
    }

    @Test
    public void interstitialShowsOwnAdInAPopupUntilClosed() throws Exception {
        server.register("it", server.ownItem("it", 0));
        NordaRia nordaRia = new NordaRia();
        nordaRia.loadInterstitialAd(setting("it"), listener(InterstitialAdListener.class));
        awaitEvent("onAdPresent");
        nordaRia.showInterstitialAd(activity);
        idle();
        // The popup shows only after showInterstitialAd and a looper drain, and its impression is
        // reported by then.
        assertTrue(nordaRia.mInterstitialAd.container.isShown());
        assertEquals(1, reports("/t/it/imp"));
        // Clicking the second child of the popup's frame closes it, so onAdDismissed follows
        // onAdPresent with no click event and the container is hidden.
        ViewGroup frame = (ViewGroup) nordaRia.mInterstitialAd.container.getChildAt(0);
        frame.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("onAdPresent", "onAdDismissed"), events);
        assertFalse(nordaRia.mInterstitialAd.container.isShown());
    }

    @Test
    public void interactionEndsInFailureAsNoPlatformServesIt() throws Exception {
        server.register("ia", server.ownItem("ia", 0));
        // No platform serves an own item as an interaction ad, so the failure with this message is
        // the only event.
        new NordaRia().loadInteractionAd(setting("ia"), listener(InteractionAdListener.class));
        awaitEvent("onAdFailed:No Ads loaded or permission check failed.");
        assertEquals(1, events.size());
    }

    @Test
    public void bannerIsReportedOnceWhenItBecomesVisible() throws Exception {
        server.register("bn", server.ownItem("bn", 0));
        AdSetting setting = setting("bn");
        // A banner needs adContainer; FenglingRulesTest shows that a null container fails at once.
        setting.adContainer = container;
        // The banner is added while its container is invisible, so the impression waits. 1.5 s of
        // play while hidden reports nothing, and the same time once visible reports exactly one.
        container.setVisibility(View.INVISIBLE);
        new NordaRia().showBannerAd(setting, listener(BannerAdListener.class));
        awaitEvent("onAdPresent");
        assertEquals(1, container.getChildCount());
        play(1500);
        assertEquals(0, reports("/t/bn/imp"));
        container.setVisibility(View.VISIBLE);
        play(1500);
        assertEquals(1, reports("/t/bn/imp"));
        // A click gives onAdClick and then onNordaRiaClickCallBack, reports one click, and opens
        // WebViewActivityForJS with the item's landing URL under the server's base URL in
        // intent_key_url.
        container.getChildAt(0).performClick();
        idle();
        assertEquals(List.of("onAdPresent", "onAdClick", "onNordaRiaClickCallBack"), events);
        assertEquals(1, reports("/t/bn/click"));
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivityForJS.class.getName(), landing.getComponent().getClassName());
        assertEquals(server.baseUrl + "/landing/bn.html", landing.getStringExtra("intent_key_url"));
    }

    @Test
    public void nativeFeedOwnAndKuaishouItemsReportShowAndClick() throws Exception {
        startKuaishou();
        server.register("nat", server.ownItem("nat", 0));
        server.register("natks", server.sdkItem("natks", 106, "2002"));
        // Both loads share one listener, so items collects the answers of two requests; the test
        // expects the own item first, by its title.
        List<NativeAdItem> items = new ArrayList<>();
        OnNativeAdLoadListener listener = new OnNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<? extends NativeAdItem> list) {
                items.addAll(list);
            }

            @Override
            public void onAdLoadFail(String msg) {
                events.add("onAdLoadFail:" + msg);
            }
        };
        for (String adPid : new String[]{"nat", "natks"}) {
            AdSetting setting = setting(adPid);
            new NordaRia().loadNativeAd(setting, listener);
        }
        // A load failure would add an onAdLoadFail event instead of an item, and events must still
        // be empty at the end.
        await("two native items", () -> items.size() == 2);
        for (NativeAdItem item : items) {
            FrameLayout adView = new FrameLayout(activity);
            container.addView(adView);
            // The impression is recorded on a view attached to the container, then that view is
            // clicked, and a looper drain follows each step so the reports run. Each item kind
            // must report imp with pos=01 and one click.
            item.recordImpression(adView, null);
            idle();
            adView.performClick();
            idle();
        }
        assertEquals("nat", items.get(0).getTitle());
        assertEquals(1, reports("/t/nat/imp?pos=01"));
        assertEquals(1, reports("/t/nat/click"));
        assertEquals(1, reports("/t/natks/imp?pos=01"));
        assertEquals(1, reports("/t/natks/click"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void drawFeedThroughKuaishouBindsItsViewAndReports() throws Exception {
        startKuaishou();
        server.register("draw", server.sdkItem("draw", 106, "2003"));
        List<DrawFeedVideoAdItem> items = new ArrayList<>();
        new NordaRia().loadDrawFeedVideoAd(setting("draw"), activity, new DrawFeedVideoAdLoadListener() {
            @Override
            public void onAdLoad(List<? extends DrawFeedVideoAdItem> list) {
                items.addAll(list);
            }

            @Override
            public void onAdLoadFail(String msg) {
                events.add("onAdLoadFail:" + msg);
            }
        });
        // Loading alone adds no view: onBindView puts one child into the container, and clicking
        // that child gives the click report next to the impression.
        await("draw items", () -> items.size() == 1);
        items.get(0).onBindView(container, Collections.emptyList(), Collections.emptyList());
        idle();
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        idle();
        assertEquals(1, reports("/t/draw/imp"));
        assertEquals(1, reports("/t/draw/click"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void contentAllianceDeliversKuaishouFragmentAfterOneRequest() throws Exception {
        startKuaishou();
        server.register("content", server.sdkItem("content", 106, "2004"));
        List<Object> fragments = new ArrayList<>();
        ContentAllianceListener recorder = listener(ContentAllianceListener.class);
        new NordaRia().showContentAlliance(setting("content"), new ContentAllianceListener() {
            @Override
            public void onGetContentFragment(androidx.fragment.app.Fragment fragment) {
                fragments.add(fragment);
            }

            @Override
            public void onAdFailed(String error) {
                recorder.onAdFailed(error);
            }
        });
        await("content fragment", () -> fragments.size() == 1);
        // The short sleep and drain give any further request time to arrive, so one entry in
        // adRequests shows the fragment came from a single request.
        Thread.sleep(300);
        idle();
        assertNotNull(fragments.get(0));
        assertEquals(1, server.adRequests.size());
        assertTrue(events.isEmpty());
    }

    /** Shows the own splash in the container and waits until it is presented. */
    private void showSplash(boolean hideCountdown) throws Exception {
        // Only the site id is given; the splash comes from an own item.
        AdManager.initWith(activity, "site", null, null, null);
        server.register("sp", server.ownItem("sp", 0));
        AdSetting setting = setting("sp");
        setting.adContainer = container;
        // hideSplashCountdownView decides whether the skip view shows; the two splash tests below
        // cover both values.
        setting.hideSplashCountdownView = hideCountdown;
        new NordaRia().showSplashAd(setting, listener(SplashAdListener.class));
        awaitEvent("onAdPresent");
    }

    @Test
    public void splashCountsDownAndIsDismissedOnceBySkip() throws Exception {
        showSplash(false);
        TextView skip = container.findViewById(R.id.skip_view);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The label is the skip string plus the seconds left: 3 at first, then 2 after 1000 ms of
        // play, with the impression reported by then.
        assertEquals(activity.getString(R.string.fl_splash_ad_skip) + " 3", skip.getText().toString());
        play(1000);
        assertEquals(activity.getString(R.string.fl_splash_ad_skip) + " 2", skip.getText().toString());
        assertEquals(1, reports("/t/sp/imp"));
        // The 5 s of play after the skip also runs past the countdown, yet onAdDismissed appears
        // only once.
        skip.performClick();
        play(5000);
        assertEquals(List.of("onAdPresent", "onAdDismissed"), events);
    }

    @Test
    public void splashWithHiddenCountdownShowsNoSkipAndIsNotDismissedByIt() throws Exception {
        showSplash(true);
        // With the countdown hidden the skip view is GONE, and 5 s of play dismisses nothing: only
        // onAdPresent is recorded.
        assertEquals(View.GONE, container.findViewById(R.id.skip_view).getVisibility());
        play(5000);
        assertEquals(List.of("onAdPresent"), events);
    }
}
