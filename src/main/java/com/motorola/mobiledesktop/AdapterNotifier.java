/*
 * Lifecycle listener that, when shown, tells the list adapter of a settings screen to redraw; kind
 * 0 targets the activity's adapter, and any other kind targets the fragment's list adapter.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.display.ui.SettingsActivity;
import com.motorola.readyfor.display.ui.SettingsFragment;

public final class AdapterNotifier implements LifecycleListener {
    public final int kind;
    public final Object target;

    public AdapterNotifier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.motorola.mobiledesktop.LifecycleListener
    public final void onShow() {
        switch (this.kind) {
            case 0:
                ((SettingsActivity) this.target).mAdapter.notifyDataSetChanged();
                return;
            // Any kind other than 0 lands here, so target must then be the fragment, or the cast
            // throws ClassCastException.
            default:
                ((SettingsFragment) this.target).mListAdapter.notifyDataSetChanged();
                return;
        }
    }
}
