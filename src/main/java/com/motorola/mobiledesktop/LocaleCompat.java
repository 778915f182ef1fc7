/*
 * Static pass-throughs to Android locale APIs: parsing a comma-separated language-tag string into
 * a LocaleList, and setting a LocaleList as a TextView's text locales.
 */
package com.motorola.mobiledesktop;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class LocaleCompat {
    public static void applyTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }

    public static LocaleList parseLocaleList(String str) {
        return LocaleList.forLanguageTags(str);
    }
}
