/*
 * Clears the tooltip of the view given at construction whenever a drawer finishes opening or
 * closing. Slide and state-change events are ignored.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.appcompat.widget.TooltipCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerListenerAdapter2 implements DrawerLayout.DrawerListener {
   public final View drawerView;

   public DrawerListenerAdapter2(View drawerView) {
      this.drawerView = drawerView;
   }

   @Override
   public final void onDrawerClosed(View view) {
      // A null text removes any tooltip set on the view. The opened callback below does the same.
      TooltipCompat.setTooltipText(drawerView, null);
   }

   @Override
   public final void onDrawerOpened(View view) {
      TooltipCompat.setTooltipText(drawerView, null);
   }

   @Override
   public final void onDrawerSlide(View view, float offset) {
   }

   @Override
   public final void onDrawerStateChanged(int state) {
   }
}
