package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {
   public final Fragment fragment;

   public FragmentException(Fragment fragment, String message) {
      // A null fragment is rejected before the message is recorded.
      NullChecks.checkParameter(fragment, "fragment");
      super(message);
      this.fragment = fragment;
   }
}
