/*
 * Immutable pairing of a ScreenTimeoutFragment with an int index, both fixed at construction and
 * exposed as public fields.
 */
package com.motorola.mobiledesktop;

import com.motorola.taskbar.settings.ScreenTimeoutFragment;

public final class FragmentRef {
    public final int index;
    public final ScreenTimeoutFragment fragment;

    public FragmentRef(ScreenTimeoutFragment fragment, int i) {
        super();
        this.index = i;
        this.fragment = fragment;
    }
}
