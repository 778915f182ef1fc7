package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentException extends RuntimeException {
   public final Fragment fragment;

   public FragmentException(Fragment fragment, String message) {
      // A null fragment is rejected before the message is recorded.
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      super(message);
      this.fragment = fragment;
   }
}
