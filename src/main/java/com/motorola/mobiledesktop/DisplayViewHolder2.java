/*
 * Holds one row of a recycler list together with the adapter that owns it and the binding whose
 * root is its view.
 */
package com.motorola.mobiledesktop;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class DisplayViewHolder2 extends RecyclerView.ViewHolder {
  public final FileCategoryAdapter owner;
  public final DisplayWindowFactory binding;

  public DisplayViewHolder2(FileCategoryAdapter owner, DisplayWindowFactory b) {
    // The binding root must be a FrameLayout, or this cast throws.
    super((FrameLayout)b.root);
    this.binding = b;
    this.owner = owner;
  }
}
