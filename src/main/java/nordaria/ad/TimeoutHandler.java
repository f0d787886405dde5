/*
 * Treats any message it receives as the load timeout, because overriding dispatchMessage skips
 * callbacks and what codes.
 */
package nordaria.ad;

import android.os.Handler;
import android.os.Message;

/**
 * 自定义 Handler 负责超时
 */
public class TimeoutHandler extends Handler
{
    public final BaseAdManager manager;

    public TimeoutHandler(BaseAdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        // timedOut is set first, so bannerListener stops draining the queue on later failures.
        manager.timedOut = true;
        manager.notifyFail("load base ad time out");
    }
}
