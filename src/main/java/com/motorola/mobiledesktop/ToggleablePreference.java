/*
 * Preference subclass whose d() override returns the settable itemId field, and whose l override
 * runs the base handling, then sets the holder's b to false.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class ToggleablePreference extends Preference {
    public long itemId;

    public ToggleablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // androidx.preference.Preference
    public final long d() {
        return this.itemId;
    }

    @Override // androidx.preference.Preference
    public final void l(b67 holder) {
        super.l(holder);
        holder.b = false;
    }
}
