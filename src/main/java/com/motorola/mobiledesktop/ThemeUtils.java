/*
 * Static helper that asks a Resources.Theme to rebase against its resources' current
 * configuration.
 */
package com.motorola.mobiledesktop;

import android.content.res.Resources;

public abstract class ThemeUtils {
   public static void rebase(Resources.Theme theme) {
      theme.rebase();
   }
}
