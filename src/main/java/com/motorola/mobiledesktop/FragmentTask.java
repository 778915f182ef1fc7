/*
 * Abstract FragmentException subtype whose only member is a constructor forwarding the fragment
 * and message.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public abstract class FragmentTask extends FragmentException {
    public FragmentTask(Fragment fragment, String message) {
        super(fragment, message);
    }
}
