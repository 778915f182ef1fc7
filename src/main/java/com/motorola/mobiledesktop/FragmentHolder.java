/*
 * FragmentException subclass that adds nothing beyond passing the fragment and message to its
 * parent.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public final class FragmentHolder extends FragmentException {
    public FragmentHolder(Fragment fragment, String str) {
        super(fragment, str);
    }
}
