/*
 * LinearLayoutManager whose layout pass prints and swallows an IndexOutOfBoundsException instead
 * of letting it escape. The constructor forwards context, attributes and both ints unchanged to
 * the superclass.
 */
package com.kunminx.binding_recyclerview.layout_manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other exception from the layout pass still
            // propagates.
            e.printStackTrace();
        }
    }
}
