/*
 * Holds a shared margin-params object with match-parent size and zero margins. Also provides a
 * recursive check for whether any view in a tree is in the middle of a layout transition.
 */
package com.motorola.mobiledesktop;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutTransitionUtil {
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGIN_PARAMS;

    static {
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
        EMPTY_MARGIN_PARAMS = marginLayoutParams;
        marginLayoutParams.setMargins(0, 0, 0, 0);
    }

    public static boolean isLayoutChanging(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
            // A group whose own LayoutTransition is changing layout returns true without checking
            // its children.
            if (layoutTransition != null && layoutTransition.isChangingLayout()) {
                return true;
            }

            int childCount = viewGroup.getChildCount();
            // Depth-first search that stops at the first descendant that is changing. A plain
            // View, or a tree where nothing is changing, yields false.
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (isLayoutChanging(childAt)) {
                    return true;
                }
            }
        }
        return false;
    }
}
