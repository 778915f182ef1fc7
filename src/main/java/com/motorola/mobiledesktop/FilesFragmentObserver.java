/*
 * Forwards each list delivered to this lifecycle observer to the files fragment: kind 0 goes to
 * the connected-device handler, and any other kind goes to the category-list handler.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

import com.motorola.readyfor.dashboard.FilesFragment;

import java.util.List;

public final class FilesFragmentObserver implements Observer {
    public final FilesFragment fragment;
    public final int kind;

    public FilesFragmentObserver(FilesFragment fragment, int i) {
        kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        FilesFragment fragment = this.fragment;
        // The cast is unchecked, so a non-list value throws ClassCastException, while null is
        // passed on to the handler.
        List list = (List) obj;
        switch (kind) {
            case 0:
                fragment.onConnectedDeviceChanged(list);
                break;
            default:
                fragment.onCategoryListChanged(list);
                break;
        }
    }
}
