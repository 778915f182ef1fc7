/*
 * A callback that gets only the changed Preference and returns a boolean result.
 */
package com.motorola.mobiledesktop;

import androidx.preference.Preference;

public interface PreferenceChangeListener2 {
    boolean onPreferenceChange(Preference preference);
}
