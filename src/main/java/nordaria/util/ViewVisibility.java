/*
 * Estimates how much of a view is on screen from the height of its locally visible rectangle.
 */
package nordaria.util;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibility {
    /**
     * 获得某个View的可视百分比
     *
     * @param v 目标View
     * @return 可视百分比，0-100
     */
    public static int getVisiblePercent(View v) {
        if (v.isShown()) { // 此View可见
            Rect rect = new Rect(); // 存储此View的可视范围
            // Only vertical clipping counts, so a view cut off only horizontally still reports
            // 100.
            if (v.getLocalVisibleRect(rect)) {
                int height = rect.height();    // 获取可视高度
                if (height > 0) {
                    // 计算可视百分比
                    int allHeight = v.getHeight();
                    // Integer division truncates: with 150 of 400 pixels visible, 100 * 150 / 400
                    // = 37.
                    return 100 * height / allHeight;
                }
            }
        }

        return 0;
    }
}
