/*
 * Makes layout params for relative and frame layouts; sizes are pixels or the platform's
 * MATCH_PARENT and WRAP_CONTENT constants.
 */
package com.calbetor.sdk.core.inner.sdk.resources;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class LayoutParamsUtil {

    /**
     * The given width, wrapped height.
     */
    public static RelativeLayout.LayoutParams relativeParams(int width) {
        return new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public static FrameLayout.LayoutParams frameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
