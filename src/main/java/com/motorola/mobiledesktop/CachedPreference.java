package com.motorola.mobiledesktop;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A property kept under key in the account SDK's legacy plain preferences (AuthPrefsProvider).
 * The default value's type decides how the value is stored (String, Long, Integer, Boolean or
 * Float); the default is returned while nothing is stored or the preferences are not available.
 */
public final class CachedPreference<T> implements ReadWriteProperty<Object, T> {
    public final String key;
    public final T defaultValue;

    public CachedPreference(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static SharedPreferences getPreferences() {
        return AuthPrefsProvider.prefsHolder.getPreferences();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, KProperty<?> property) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof String) {
            value = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else {
            throw new IllegalArgumentException("Unsupported preference type for " + key);
        }
        return (T) value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported preference type for " + key);
        }
        editor.apply();
    }
}
