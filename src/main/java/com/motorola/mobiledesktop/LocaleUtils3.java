/*
 * Static helpers that move locale lists between Android Configuration objects, the platform
 * default and androidx LocaleListCompat by converting them to and from language tag strings.
 */
package com.motorola.mobiledesktop;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleUtils3 {
    /**
     * Copies the locales from current into dest only when they differ from those in base; when
     * they are equal, dest is left untouched.
     */
    public static void applyLocaleChange(Configuration base, Configuration current, Configuration dest) {
        LocaleList baseLocales = base.getLocales();
        LocaleList settingLocales = current.getLocales();
        if (!baseLocales.equals(settingLocales)) {
            dest.setLocales(settingLocales);
            // Keeps the deprecated single-locale field in line with the list that was just set.
            dest.locale = current.locale;
        }
    }

    public static LocaleListCompat getLocale(Configuration config) {
        // Goes through the tag string so the androidx list is built from the platform list's
        // contents.
        return LocaleListCompat.forLanguageTags(config.getLocales().toLanguageTags());
    }

    public static void setDefaultLocale(LocaleListCompat locale) {
        // Changes the process-wide default locale list, not just one configuration.
        LocaleList.setDefault(LocaleList.forLanguageTags(locale.toLanguageTags()));
    }

    public static void setConfigurationLocale(Configuration config, LocaleListCompat locale) {
        config.setLocales(LocaleList.forLanguageTags(locale.toLanguageTags()));
    }
}
