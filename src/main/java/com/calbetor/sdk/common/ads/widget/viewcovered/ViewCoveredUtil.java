package com.calbetor.sdk.common.ads.widget.viewcovered;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether more than a share of a view is hidden: off screen, clipped, or under views drawn after
 * it (its later siblings; with checkAncestors, also the later siblings of each ancestor). The
 * share is measured on a 20 x 20 grid of points over the view.
 */
public class ViewCoveredUtil {
    private static final int GRID = 20;

    public static boolean isViewCovered(View view, float ratio, boolean checkAncestors) {
        Rect visible = new Rect();
        Point offset = new Point();
        int w = view.getWidth(), h = view.getHeight();
        if (!view.isShown() || w <= 0 || h <= 0 || !view.getGlobalVisibleRect(visible, offset)) {
            return true;
        }
        List<Rect> covers = new ArrayList<>();
        View current = view;
        ViewParent parent = current.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = group.indexOfChild(current) + 1; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                Rect r = new Rect();
                if (sibling.getVisibility() == View.VISIBLE && sibling.getGlobalVisibleRect(r)) {
                    covers.add(r);
                }
            }
            if (!checkAncestors) {
                break;
            }
            current = group;
            parent = group.getParent();
        }
        int hidden = 0;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                int x = offset.x + (int) ((i + 0.5f) * w / GRID);
                int y = offset.y + (int) ((j + 0.5f) * h / GRID);
                boolean isHidden = !visible.contains(x, y);
                for (int k = 0; k < covers.size() && !isHidden; k++) {
                    isHidden = covers.get(k).contains(x, y);
                }
                if (isHidden) {
                    hidden++;
                }
            }
        }
        return hidden > GRID * GRID * ratio;
    }
}
