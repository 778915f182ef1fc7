/*
 * Declares lookups between child views and their positions or indices, plus counts.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public interface ChildViewSource {
  int getCount();

  int indexOfView(View child);

  View getViewAt(int position);

  int getChildCount();

  int getViewIndex(View child);
}
