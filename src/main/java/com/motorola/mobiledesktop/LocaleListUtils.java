/*
 * Static wrapper that builds an Android LocaleList from a comma-separated language tag string.
 */
package com.motorola.mobiledesktop;

import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList forLanguageTags(String str) {
        return LocaleList.forLanguageTags(str);
    }
}
