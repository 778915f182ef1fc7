/*
 * Static pass-throughs to a View's inset calls, each returning whatever WindowInsets the view
 * returns.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsDispatcher {
  public static void requestApplyInsets(View view) {
    view.requestApplyInsets();
  }

  /**
   * Dispatches to the view, and to its children for a ViewGroup, while onApplyInsets runs only the
   * view's own handler.
   */
  public static WindowInsets dispatchApplyInsets(View view, WindowInsets insets) {
    return view.dispatchApplyWindowInsets(insets);
  }

  public static WindowInsets onApplyInsets(View view, WindowInsets insets) {
    return view.onApplyWindowInsets(insets);
  }
}
