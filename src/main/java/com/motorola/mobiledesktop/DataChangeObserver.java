/*
 * Turns every adapter change (whole data set, or a range changed, inserted, moved or removed) into
 * one call that makes the owning FragmentVisibilityUpdater recheck the current fragment's
 * visibility.
 */
package com.motorola.mobiledesktop;

public final class DataChangeObserver extends AdapterChangeObserver {
    public final FragmentVisibilityUpdater owner;

    public DataChangeObserver(FragmentVisibilityUpdater fragmentVisibilityUpdater) {
        this.owner = fragmentVisibilityUpdater;
    }

    @Override
    public final void onChanged() {
        this.owner.updateCurrentFragmentVisibility(true);
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        // The positions and payload of every range callback are ignored.
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        onChanged();
    }
}
