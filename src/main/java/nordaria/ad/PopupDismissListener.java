/*
 * Sets the activity's background alpha back to fully opaque, 1.0, through the agent's
 * setBackgroundAlpha whenever the PopupWindow it is registered on is dismissed.
 */
package nordaria.ad;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * setBackgroundAlpha 的 OnDismissListener 实现类
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener
{
    public final BaseAdAgent agent;
    public final Activity activity;

    public PopupDismissListener(BaseAdAgent agent, Activity activity)
    {
        this.agent = agent;
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        agent.setBackgroundAlpha(activity, 1.0F);
    }
}
