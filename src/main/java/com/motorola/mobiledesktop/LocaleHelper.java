/*
 * Static helpers that cast an object to LocaleManager and return either the app's own locales or
 * the system locales; any other type causes a ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.app.LocaleManager;
import android.os.LocaleList;

public abstract class LocaleHelper {
    public static LocaleList getAppLocales(Object obj) {
        return ((LocaleManager) obj).getApplicationLocales();
    }

    public static LocaleList getSystemLocales(Object obj) {
        return ((LocaleManager) obj).getSystemLocales();
    }
}
