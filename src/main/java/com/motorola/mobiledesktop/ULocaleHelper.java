/*
 * Static wrappers over ICU ULocale that convert a Locale, add likely subtags and read the script;
 * Object arguments must be ULocale instances.
 */
package com.motorola.mobiledesktop;

import android.icu.util.ULocale;

import java.util.Locale;

public abstract class ULocaleHelper {
    public static ULocale fromLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }
    public static ULocale addLikelySubtags(Object locales) {
        return ULocale.addLikelySubtags((ULocale) locales);
    }
    public static String getScript2(Object locales) {
        return ((ULocale) locales).getScript();
    }

}
