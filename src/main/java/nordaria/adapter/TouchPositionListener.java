/*
 * Records where a press began on an ad view by writing into the item's shared coordinate array,
 * which must hold at least two values.
 */
package nordaria.adapter;

import android.view.MotionEvent;
import android.view.View;

public class TouchPositionListener implements View.OnTouchListener {
    private final DalnenoNativeAdItem item;

    public TouchPositionListener(DalnenoNativeAdItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            //save the touch point position on the ad.
            this.item.lastTouchDownXY()[0] = event.getX();
            this.item.lastTouchDownXY()[1] = event.getY();
        }
        // Returning false leaves the event unconsumed, so the view's normal click handling, and
        // with it NativeAdClickListener, still runs.
        return false;
    }
}
