/*
 * Applies window insets to a DrawerLayout. It stores the insets on the layout along with whether a
 * top inset exists, then requests a layout pass and consumes the system window insets.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      DrawerLayout layout = (DrawerLayout)view;
      boolean needsInsets;
      if (insets.getSystemWindowInsetTop() > 0) {
         needsInsets = true;
      } else {
         needsInsets = false;
      }

      layout.A = insets;
      layout.C = needsInsets;
      // The layout skips its own drawing only when there is no top inset and no background.
      boolean willNotDraw = !needsInsets && layout.getBackground() == null;
      layout.setWillNotDraw(willNotDraw);
      layout.requestLayout();
      return insets.consumeSystemWindowInsets();
   }
}
