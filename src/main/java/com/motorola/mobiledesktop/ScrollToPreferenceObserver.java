/*
 * Scrolls a RecyclerView to one preference the first time its adapter reports any data change,
 * then stops listening.
 */
package com.motorola.mobiledesktop;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

final public class ScrollToPreferenceObserver extends AdapterChangeObserver {
    final public ConnectionStateHolder adapter;
    final public RecyclerView recyclerView;
    final public Preference preference;
    final public String preferenceKey;

    public ScrollToPreferenceObserver(ConnectionStateHolder connectionStateHolder, RecyclerView recyclerView, Preference preference, String str) {
        this.adapter = connectionStateHolder;
        this.recyclerView = recyclerView;
        this.preference = preference;
        this.preferenceKey = str;
    }

    public final void scrollToTarget() {
        int iPositionOfKey;
        // Unregistering first makes this one-shot, so no later change reaches the observer.
        this.adapter.unregisterAdapterDataObserver(this);
        Preference preference = this.preference;
        // A given Preference object takes precedence; the key is used only when preference is
        // null.
        if (preference != null) {
            iPositionOfKey = this.adapter.positionOfPreference(preference);
        } else {
            iPositionOfKey = this.adapter.positionOfKey(this.preferenceKey);
        }
        // -1 means the target is not in the adapter, so no scroll happens, and no retry follows
        // because the observer is already removed.
        if (iPositionOfKey != -1) {
            this.recyclerView.scrollToPosition(iPositionOfKey);
        }
    }

    @Override
    public final void onChanged() {
        scrollToTarget();
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        scrollToTarget();
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        scrollToTarget();
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        scrollToTarget();
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        scrollToTarget();
    }
}
