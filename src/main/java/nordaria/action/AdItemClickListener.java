/*
 * Sends a tap on one ad sub-item to the shared ad platform's click handling. It uses the static
 * platform and the static video ad listener held on RewardVideoActivity, together with the context
 * and item given to the constructor.
 */
package nordaria.action;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.dalneno.adSdk.adAction.RewardVideoActivity;
import com.dalneno.adSdk.request.RequestResult;

public class AdItemClickListener implements View.OnClickListener {
    public final RewardVideoActivity activity;
    public final Context context;
    public final RequestResult.NordaRiaItem.NordaRiaSubItem adItem;

    public AdItemClickListener(RewardVideoActivity activity, Context context, RequestResult.NordaRiaItem.NordaRiaSubItem adItem) {
        this.activity = activity;
        this.context = context;
        this.adItem = adItem;
    }

    @Override
    public void onClick(View v) {
        // The click point is always reported as (0, 0), not the place on the view that was
        // touched.
        RewardVideoActivity.adPlatform.onNordaRiaClick(context, adItem, RewardVideoActivity.videoAdListener, new Point(0, 0));
    }
}
