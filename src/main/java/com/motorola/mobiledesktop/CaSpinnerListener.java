/*
 * Copies a spinner's selected position into a CaListFragment field. The position is used directly
 * as an index: into Platform.values() for the OS list, or into CloudConfig.environments for the
 * environment list. The chosen value is written straight into the fragment's field. Positions
 * outside the backing list are ignored, and clearing the selection changes nothing.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.AdapterView;

import com.motorola.mobiledesktop.dbg.ui.CaListFragment;
import com.motorola.motocloudaccount.environment.Environment;

import java.util.List;

/**
 * With listType 0, the selected position picks a Platform value. With any other listType it picks
 * an entry of CloudConfig.environments.
 */
public final class CaSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CaListFragment fragment;
    /**
     * Only 0 is tested for; every other value selects the environment branch.
     */
    public final int listType;

    public CaSpinnerListener(CaListFragment caListFragment, int i) {
        this.listType = i;
        this.fragment = caListFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView parent, View view, int i, long id) {
        switch (this.listType) {
            case 0:
                // Both bounds are checked before indexing, so a negative position or one past the
                // end leaves the field as it was; with three Platform constants, position 3
                // returns without a write.
                if (i >= 0) {
                    if (i <= Platform.values().length - 1) {
                        Platform ca = Platform.values()[i];
                        CaListFragment caListFragment = this.fragment;
                        caListFragment.mCurrentCaOs = ca;
                        return;
                    }
                    return;
                }
                return;
            default:
                if (i >= 0) {
                    // The list is read at selection time and indexed by the raw position, so the
                    // result matches the shown item only if the spinner's items follow this list's
                    // order.
                    List<Environment> environments = CloudConfig.environments;
                    if (i <= environments.size() - 1) {
                        Environment environment = environments.get(i);
                        CaListFragment caListFragment = this.fragment;
                        caListFragment.mCaListEnv = environment;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView parent) {
        int i = this.listType;
    }

    private final void selectCaOs(AdapterView adapterView) {
    }

    private final void selectCaEnvironment(AdapterView adapterView) {
    }
}
