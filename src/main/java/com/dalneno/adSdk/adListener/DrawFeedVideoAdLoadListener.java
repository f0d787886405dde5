/*
 * Receives the draw feed video items a load produced, or a failure message.
 */
package com.dalneno.adSdk.adListener;

import com.dalneno.adSdk.adPlatform.item.DrawFeedVideoAdItem;

import java.util.List;

public interface DrawFeedVideoAdLoadListener {
    void onAdLoad(List<? extends DrawFeedVideoAdItem> list);

    void onAdLoadFail(String msg);
}
