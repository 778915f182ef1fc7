/*
 * Computes once, when the class loads, whether the device build counts as a development build,
 * from the platform build type and build tags.
 */
package com.motorola.mobiledesktop;

import android.os.Build;
import kotlin.jvm.internal.Intrinsics;

public abstract class BuildFlags {
   // True unless this is a "user" build whose tags lack "intcfg".
   public static final boolean isDevBuild;

   static {
      // Any build type other than exactly "user" counts as development without checking tags.
      boolean isUserBuild = "user".equals(Build.TYPE);
      boolean result = false;
      if (isUserBuild) {
         String tags = Build.TAGS;
         Intrinsics.checkNotNull(tags, "TAGS");
         if (!StringSearch.contains(tags, "intcfg", false)) {
            result = false;
         } else {
            result = true;
         }
      } else {
         result = true;
      }

      isDevBuild = result;
   }
}
