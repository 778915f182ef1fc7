package com.motorola.mobiledesktop;

import kotlin.text.StringsKt;

/** Outlined kotlin.text replace/startsWith calls (case-sensitive replace, as Kotlin's default). */
public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(String string, char oldChar, char newChar) {
        return StringsKt.replace(string, oldChar, newChar, false);
    }

    public static String replace(String string, String oldValue, String newValue) {
        return StringsKt.replace(string, oldValue, newValue, false);
    }

    public static boolean startsWith(String string, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(string, prefix, ignoreCase);
    }
}
