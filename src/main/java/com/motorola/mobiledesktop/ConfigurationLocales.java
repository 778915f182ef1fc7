/*
 * Static pass-through to the platform Configuration locale accessors. setLocales unwraps the
 * LocaleListCompat, and the cast requires the wrapped object to be a platform LocaleList,
 * otherwise it throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.content.res.Configuration;
import android.os.LocaleList;

/**
 * Reads and writes the locales of a {@link Configuration}.
 */
public abstract class ConfigurationLocales {

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, androidx.core.os.LocaleListCompat locales) {
        configuration.setLocales((LocaleList) locales.unwrap());
    }
}
