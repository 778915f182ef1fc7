/*
 * Hands out the SharedPreferences held by AuthPrefsProvider; each constructor is empty, so
 * instances hold no state.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.SharedPreferences;

public final class PreferencesHolder {
    private PreferencesHolder() {
    }

    public PreferencesHolder(DefaultConstructorMarker constructorMarker) {
    }

    public final SharedPreferences getPreferences() {
        return AuthPrefsProvider.get().getValue();
    }

    public PreferencesHolder(int i2) {
    }
}
