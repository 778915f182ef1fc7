/*
 * Navigation destination that also records a fragment class name read from inflated XML
 * attributes. onInflate fills in className, and equals, hashCode and toString each take it into
 * account on top of the base destination's own result.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavDestination;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentNavigatorDestination extends NavDestination {
   public String className;

   public FragmentNavigatorDestination(androidx.navigation.Navigator<? extends FragmentNavigatorDestination> navigator) {
      super(navigator);
   }

   @Override
   public final boolean equals(Object other) {
      // The instanceof test also rules out null; two destinations are equal only when the base
      // comparison passes and both class names are equal or both null.
      return other != null && other instanceof FragmentNavigatorDestination && super.equals(other) && Intrinsics.areEqual(this.className, ((FragmentNavigatorDestination) other).className);
   }

   @Override
   public void onInflate(Context context, AttributeSet attrs) {
      super.onInflate(context, attrs);
      TypedArray array = context.getResources().obtainAttributes(attrs, androidx.navigation.fragment.R.styleable.FragmentNavigator);
      Intrinsics.checkNotNullExpressionValue(array, "context.resources.obtain\u2026leable.FragmentNavigator)");
      String name = array.getString(androidx.navigation.fragment.R.styleable.FragmentNavigator_android_name);
      // A missing name attribute leaves any earlier class name in place rather than clearing it.
      if (name != null) {
         this.className = name;
      }

      // The typed array has to be recycled once reading is done; reading from it after this point
      // is not allowed.
      array.recycle();
   }

   @Override
   public final int hashCode() {
      int result = super.hashCode();
      // Uses the usual 31 multiplier, and a null class name adds 0, so the result is then the base
      // hash times 31.
      result *= 31;
      String className = this.className;
      int classHash;
      if (className == null) {
         classHash = 0;
      } else {
         classHash = className.hashCode();
      }

      return result + classHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.toString());
      builder.append(" class=");
      String className = this.className;
      // A null name prints as the literal text null, giving a suffix of " class=null".
      if (className == null) {
         builder.append("null");
      } else {
         builder.append(className);
      }

      String text = builder.toString();
      Intrinsics.checkNotNullExpressionValue(text, "sb.toString()");
      return text;
   }
}
