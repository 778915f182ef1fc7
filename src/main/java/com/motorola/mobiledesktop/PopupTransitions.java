/*
 * Static wrappers that set a PopupWindow's enter or exit transition, passing the window and
 * transition through unchanged.
 */
package com.motorola.mobiledesktop;

import android.transition.Transition;
import android.widget.PopupWindow;

public abstract class PopupTransitions {
    public static void applyEnterTransition(PopupWindow window, Transition transition) {
        window.setEnterTransition(transition);
    }

    public static void applyExitTransition(PopupWindow window, Transition transition) {
        window.setExitTransition(transition);
    }
}
