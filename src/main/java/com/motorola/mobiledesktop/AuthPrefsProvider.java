package com.motorola.mobiledesktop;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The account SDK's legacy plain preferences ("MotoId_SP", opened from the Moto ID manager's
 * context by MotoIdPreferencesProvider). Values there are old copies: the secure store
 * (PreferencesStore) holds the current ones, and callers remove what they find here.
 */
public final class AuthPrefsProvider {
    private static final Lazy<SharedPreferences> preferences = LazyKt.lazy(MotoIdPreferencesProvider.INSTANCE);

    /** Reads the legacy preferences for its callers; null while the manager has no context. */
    public static final PreferencesHolder prefsHolder = new PreferencesHolder(0);

    private AuthPrefsProvider() {
    }

    public static Lazy<SharedPreferences> get() {
        return preferences;
    }
}
