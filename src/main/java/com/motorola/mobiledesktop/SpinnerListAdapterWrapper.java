/*
 * Presents a SpinnerAdapter as a ListAdapter. Items, ids, the count, observers and views come from
 * spinnerAdapter, while the enabled checks come from listAdapter. Either field may be null:
 * without spinnerAdapter the wrapper looks empty, and without listAdapter every item counts as
 * enabled. Rows are always the spinner adapter's drop-down views.
 */
package com.motorola.mobiledesktop;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public final class SpinnerListAdapterWrapper implements ListAdapter, SpinnerAdapter {
    /**
     * Read only by areAllItemsEnabled and isEnabled.
     */
    public ListAdapter listAdapter;
    public SpinnerAdapter spinnerAdapter;

    @Override
    public final boolean areAllItemsEnabled() {
        ListAdapter listAdapter2 = this.listAdapter;
        return listAdapter2 == null || listAdapter2.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int i) {
        ListAdapter listAdapter2 = this.listAdapter;
        return listAdapter2 == null || listAdapter2.isEnabled(i);
    }

    @Override
    public final int getCount() {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        if (spinnerAdapter2 == null) {
            return 0;
        }
        return spinnerAdapter2.getCount();
    }

    @Override
    public final Object getItem(int i) {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        if (spinnerAdapter2 == null) {
            return null;
        }
        return spinnerAdapter2.getItem(i);
    }

    @Override
    public final long getItemId(int i) {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        return spinnerAdapter2 == null ? -1 : spinnerAdapter2.getItemId(i);
    }

    @Override
    public final int getItemViewType(int i) {
        // A single view type is reported whatever the wrapped adapter declares, because every row
        // comes from getDropDownView.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        // Without a spinner adapter, ids are reported as unstable.
        return spinnerAdapter2 != null && spinnerAdapter2.hasStableIds();
    }

    @Override
    public final boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver dataSetObserver) {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        // An observer registered while spinnerAdapter is null is dropped, and setting the field
        // later does not register it.
        if (spinnerAdapter2 != null) {
            spinnerAdapter2.registerDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        if (spinnerAdapter2 != null) {
            spinnerAdapter2.unregisterDataSetObserver(dataSetObserver);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // List rows use the drop-down view, so this returns null when there is no spinner adapter.
        return getDropDownView(i, view, viewGroup);
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        SpinnerAdapter spinnerAdapter2 = this.spinnerAdapter;
        if (spinnerAdapter2 == null) {
            return null;
        }
        return spinnerAdapter2.getDropDownView(i, view, viewGroup);
    }
}
