/*
 * Reports a click on a Dalneno ad view with the item's index and the press position stored by
 * TouchPositionListener.
 */
package nordaria.adapter;

import android.view.View;

public class NativeAdClickListener implements View.OnClickListener {
    private final DalnenoNativeAdItem item;
    public NativeAdClickListener(DalnenoNativeAdItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        item.reportListener().nativeAdOnClicked(v.getContext(),item.adIndex(),item.lastTouchDownXY());
    }
}
