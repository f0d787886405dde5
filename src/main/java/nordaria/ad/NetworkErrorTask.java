/*
 * Reports "network is not available" to the listener it was given; checkNetwork runs it through
 * runOnMainThread, bypassing notifyFail and its once-only flag.
 */
package nordaria.ad;

import com.dalneno.adSdk.adListener.BaseListener;

/**
 * 网络不可用时通知监听器加载失败
 */
public class NetworkErrorTask implements Runnable {
    public final BaseAdManager manager;
    public final BaseListener adListener;

    public NetworkErrorTask(BaseAdManager manager, BaseListener adListener) {
        this.manager = manager;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.onAdFailed("network is not available");
    }
}
