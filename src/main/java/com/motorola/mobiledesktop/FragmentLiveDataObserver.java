/*
 * Observes LiveData for one fragment, with kind picking the reaction. Kind 0 pops the nav back
 * stack of an AddOtherDevicesFragment when the value is false. Kind 1 syncs a
 * DevicesListFragment's edit mode. Any other kind puts a DialogFragment's view into its dialog
 * once a lifecycle owner arrives. The fragment passed in must match its kind, or the cast fails
 * when a value comes in.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.motorola.readyfor.dashboard.AddOtherDevicesFragment;
import com.motorola.readyfor.dashboard.DevicesListFragment;

public final class FragmentLiveDataObserver implements Observer {
    public final int kind;
    public final Fragment fragment;

    public FragmentLiveDataObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object object) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // A null owner is ignored; only a non-null LifecycleOwner moves the view.
                if ((LifecycleOwner) object != null) {
                    DialogFragment dialogFragment = (DialogFragment) this.fragment;
                    if (dialogFragment.getShowsDialog()) {
                        View view = dialogFragment.requireView();
                        // A view that already has a parent cannot become the dialog's content, so
                        // that case throws instead.
                        if (view.getParent() != null) {
                            throw new IllegalStateException("DialogFragment can not be attached to a container view");
                        }
                        // If no dialog exists yet, the view is left where it is.
                        if (dialogFragment.getDialog() != null) {
                            if (Log.isLoggable("FragmentManager", 3)) {
                                Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.getDialog());
                            }
                            dialogFragment.getDialog().setContentView(view);
                        }
                    }
                }
            } else {
                // A null value here throws NullPointerException when it is unboxed below.
                Boolean editMode = (Boolean) object;
                DevicesListFragment devicesListFragment = (DevicesListFragment) this.fragment;
                // Only a real change refreshes the toolbar and list: true arriving while already
                // in edit mode does nothing.
                if (devicesListFragment.isEditMode != editMode.booleanValue()) {
                    devicesListFragment.isEditMode = editMode;
                    devicesListFragment.refreshToolBar();
                    devicesListFragment.updateList(false);
                    // Leaving edit mode also runs autoJumpFragment after the list update; entering
                    // it does not.
                    if (!devicesListFragment.isEditMode) {
                        devicesListFragment.autoJumpFragment();
                    }
                }
            }
        } else if (!((Boolean) object).booleanValue()) {
            QuickSettingsNavigator.getForceEduInstance();
            QuickSettingsNavigator.popBackStack2(NavHostFragment.findNavController((AddOtherDevicesFragment) this.fragment));
        }
    }
}
