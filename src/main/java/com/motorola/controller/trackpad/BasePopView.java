/*
 * Base pop-up list that shows its items in a vertical RecyclerView through a MultiTypeAdapter2
 * created with this view as its source. setItems replaces the contents of the items list the
 * adapter reads through that source, then refreshes the whole list.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.MultiTypeAdapter2;
import com.motorola.mobiledesktop.PositionListener;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopView extends FrameLayout {
    public RecyclerView recyclerView;
    public PositionListener itemClickCallback;
    public final ArrayList items = new ArrayList();
    public final MultiTypeAdapter2 adapter = new MultiTypeAdapter2(this, 0);

    public BasePopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setItems(List list) {
        MultiTypeAdapter2 popItemAdapter = this.adapter;
        if (popItemAdapter != null) {
            // The adapter's source is cast back to a BasePopView to reach the list it reads; a
            // null or empty input leaves that list empty.
            BasePopView basePopView = (BasePopView) popItemAdapter.source;
            ArrayList arrayList = basePopView.items;
            arrayList.clear();
            if (list != null && !list.isEmpty()) {
                arrayList.addAll(list);
            }

            popItemAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Requires a child RecyclerView with id recycler_view; its layout manager and adapter are
        // attached once, after inflation.
        this.recyclerView = this.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
    }

    public void setItemClickCallback(PositionListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }
}
