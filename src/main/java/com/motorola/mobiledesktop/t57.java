/*
 * Single-method interface mapping a Preference to a CharSequence.
 */
package com.motorola.mobiledesktop;

import androidx.preference.Preference;

public interface t57 {
    CharSequence i(Preference preference);
}
