/*
 * Click handler for one row of the freeform app list. It flips the selection of the
 * ItemAppSelection at a fixed adapter position and updates that row's CheckBox through
 * FreeformAppListAdapter.toggleSelection. The mode given at construction picks a switch branch,
 * and mode 0 and every other mode run the same steps. The position is looked up in the adapter's
 * current mList at click time, not when the listener is built.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener2 implements View.OnClickListener {
    public final int mode;
    public final FreeformAppListAdapter adapter;
    public final int position;
    public final AppItemViewHolder holder;

    public CheckBoxClickListener2(FreeformAppListAdapter freeformAppListAdapter, int i, AppItemViewHolder appItemViewHolder, int i2) {
        this.mode = i2;
        this.adapter = freeformAppListAdapter;
        this.position = i;
        this.holder = appItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FreeformAppListAdapter freeformAppListAdapter = this.adapter;
                ArrayList arrayList = freeformAppListAdapter.mList;
                // mList is a late-initialised property: reading it before it is assigned throws
                // UninitializedPropertyAccessException rather than returning null.
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mList");
                    throw null;
                }
                // position was captured when the listener was built; if mList has shrunk since
                // then, get throws IndexOutOfBoundsException.
                Object obj = arrayList.get(this.position);
                // A null list entry, or a null checkbox on the holder, fails here with a
                // NullPointerException that names the expression.
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                ItemAppSelection itemAppSelection = (ItemAppSelection) obj;
                CheckBox checkBox = this.holder.checkBox;
                Intrinsics.checkNotNullExpressionValue(checkBox, "<get-checkbox>(...)");
                freeformAppListAdapter.toggleSelection(itemAppSelection, checkBox);
                return;
            default:
                FreeformAppListAdapter freeformAppListAdapter2 = this.adapter;
                ArrayList arrayList2 = freeformAppListAdapter2.mList;
                if (arrayList2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mList");
                    throw null;
                }
                Object obj2 = arrayList2.get(this.position);
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                ItemAppSelection itemAppSelection2 = (ItemAppSelection) obj2;
                CheckBox checkBox2 = this.holder.checkBox;
                Intrinsics.checkNotNullExpressionValue(checkBox2, "<get-checkbox>(...)");
                freeformAppListAdapter2.toggleSelection(itemAppSelection2, checkBox2);
                return;
        }
    }
}
