/*
 * Builds a new ManageAppFragment whose arguments bundle carries one boolean under
 * is_work_profile_fragment, taken from the caller's isWorkProfile.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import com.motorola.leanbacklauncher.ui.ManageAppFragment;

public final class ManageAppFragmentFactory {
    public static ManageAppFragment createManageAppFragment(boolean isWorkProfile) {
        ManageAppFragment manageAppFragment = new ManageAppFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_work_profile_fragment", isWorkProfile);
        manageAppFragment.setArguments(bundle);
        return manageAppFragment;
    }
}
