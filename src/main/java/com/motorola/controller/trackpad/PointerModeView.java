/*
 * Hosts a RecyclerView with a vertical LinearLayoutManager, filled by a MultiTypeAdapter2 that is
 * given this view.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.R;

public class PointerModeView extends FrameLayout {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        // Orientation 1 is vertical, and false keeps the items in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // The adapter gets this view and the value 3 as its constructor arguments.
        this.recyclerView.setAdapter(new MultiTypeAdapter2(this, 3));
    }

    protected PointerModeView() {
        super(null);
    }

    public PointerModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
