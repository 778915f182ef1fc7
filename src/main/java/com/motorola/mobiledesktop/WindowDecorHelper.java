package com.motorola.mobiledesktop;

import android.view.Window;

/** Helper class for Window decoration API. */
public abstract class WindowDecorHelper {

  /**
   * @see Window#setDecorFitsSystemWindows for details.
   */
  public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
    // Passes the flag straight through to the window; false lets content draw behind the system
    // bars.
    window.setDecorFitsSystemWindows(decorFitsSystemWindows);
  }
}
