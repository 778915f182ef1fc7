/*
 * Callback contract reporting a fragment change together with its fragment manager.
 */
package com.motorola.mobiledesktop;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentChanged(androidx.fragment.app.FragmentManager owner, Fragment fragment);
}
