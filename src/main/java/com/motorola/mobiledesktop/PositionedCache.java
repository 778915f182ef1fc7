/*
 * Holds two int positions, a ViewModel and an int-keyed SparseArray cache. The constructor unboxes
 * both Integer arguments, so a null argument throws NullPointerException.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import android.util.SparseArray;

public final class PositionedCache {
   public final int first;
   public final int second;
   public final ViewModel listener;
   public final SparseArray cache = new SparseArray();

   public PositionedCache(Integer first, Integer second, ViewModel listener) {
      this.first = first;
      this.second = second;
      this.listener = listener;
   }
}
