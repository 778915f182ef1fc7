/*
 * Declares an empty Binder subclass that adds nothing to android.os.Binder.
 */
package com.motorola.mobiledesktop;

import android.os.Binder;

public final class DesktopBinder extends Binder {
}
