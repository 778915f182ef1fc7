/*
 * ListView for use inside a scrolling parent: it measures tall enough to lay out every row and
 * takes vertical drags of more than 200 pixels away from its parent.
 */
package com.motorola.mobiledesktop.desktop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
   public float touchStartY;

   public ListViewForScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      int action = event.getAction();
      if(action != MotionEvent.ACTION_DOWN) {
         if(action != MotionEvent.ACTION_UP) {
            if(action == MotionEvent.ACTION_MOVE) {
               // Raw Y is screen-relative, so the distance ignores list scrolling. For example,
               // down at 100 and a move to 350 gives 250 > 200, so the parent stops intercepting.
               if(Math.abs(event.getRawY() - this.touchStartY) > 200.0F) {
                  this.getParent().requestDisallowInterceptTouchEvent(true);
               }
            } else if(action == MotionEvent.ACTION_CANCEL) {
               // A cancel, like an up, hands interception back to the parent for the next gesture.
               this.getParent().requestDisallowInterceptTouchEvent(false);
            }
         } else {
            this.getParent().requestDisallowInterceptTouchEvent(false);
         }
      } else {
         this.touchStartY = event.getRawY();
      }

      return super.dispatchTouchEvent(event);
   }

   // Measure with a very large height limit so all rows are laid out inside a scrolling parent.
   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Integer.MIN_VALUE supplies the AT_MOST mode bits, and 536870911 equals Integer.MAX_VALUE
      // >> 2, which fits within the spec's size bits.
      int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE);
      super.onMeasure(widthMeasureSpec, expandedHeightSpec);
   }
}
