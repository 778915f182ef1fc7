/*
 * Computes the bottom padding that keeps an activity's content above the navigation bar whenever
 * window insets arrive. It adjusts the height for freeform tablet windows, fullscreen windows on
 * freeform displays and cover screens, then stores it in the activity's mNavHeight and applies it
 * only when it changed.
 */
package com.motorola.readyfor.base;

import android.view.View;
import android.view.WindowInsets;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.Utils;

public final class NavHeightInsetsListener implements View.OnApplyWindowInsetsListener {
  public final BaseAppCompatActivity activity;
  public final boolean displayCli;
  public final View view;

  public NavHeightInsetsListener(BaseAppCompatActivity activity, boolean displayCli, View view) {
    this.activity = activity;
    this.displayCli = displayCli;
    this.view = view;
  }

  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
    int navigationBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
    BaseAppCompatActivity activity = this.activity;
    boolean isTablet = Utils.isTablet(activity.getApplicationContext());
    View contentView = this.view;
    if (isTablet) {
      // A freeform tablet window that reports no navigation inset still gets a fixed dp_15 margin.
      if (navigationBarHeight == 0 && activity.isFreeformWindow()) {
        navigationBarHeight =
            activity.getResources().getDimensionPixelSize(R.dimen.dp_15);
      } else if (!activity.isFreeformWindow() && activity != null) {
        // fullscreen window on a freeform display
        if (activity.getResources().getConfiguration().toString().contains("mWindowingMode" +
                "=fullscreen") &&
            activity.getResources().getConfiguration().toString().contains("mDisplayWindowingMode" +
                "=freeform")) {
          // For a fullscreen window on a freeform display, dp_32 is added to the reported inset.
          navigationBarHeight = navigationBarHeight +
              activity.getResources().getDimensionPixelSize(R.dimen.dp_32);
        }
      }
    } else if (displayCli) {
      // On the cover screen the view's existing bottom padding is kept as the height.
      navigationBarHeight = contentView.getPaddingBottom();
    }

    LogUtil.appendAndLog(
        LogUtil.builderOf("setFullScreen navHeight" +
                ":", ", pre mNavHeight : ", navigationBarHeight),
        activity.mNavHeight,
        "BaseAppCompatActivity");
    // Padding is applied only on a change, so repeated identical insets cause no extra layout
    // work.
    if (navigationBarHeight != activity.mNavHeight) {
      activity.mNavHeight = navigationBarHeight;
      activity.adaptBottomNavHeight(contentView);
    }
    return WindowInsets.CONSUMED;
  }
}
