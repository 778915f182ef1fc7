/*
 * An ArrayAdapter that uses each item's position as its id and reports those ids as stable.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableIdArrayAdapter extends ArrayAdapter {
    /**
     * Ids equal positions, so an item keeps its id only while no items are inserted, removed or
     * reordered before it.
     */
    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.BaseAdapter
    public final boolean hasStableIds() {
        return true;
    }

    public StableIdArrayAdapter(Context context, int i, int i2, Object[] objArr) {
        super(context, i, i2, objArr);
    }
}
