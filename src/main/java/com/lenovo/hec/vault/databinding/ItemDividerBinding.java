/*
 * Binds the divider item layout, whose only content is its root view, so the binding holds nothing
 * but that root.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.hec.vault.R;

public final class ItemDividerBinding {
    private final View rootView;

    public static ItemDividerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemDividerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_divider, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    private ItemDividerBinding(View view) {
        this.rootView = view;
    }

    /**
     * The root is held as a plain View, so no cast is done anywhere in this class.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Only a null view is rejected, and any non-null view is accepted as the divider root without
     * further checks.
     */
    public static ItemDividerBinding bind(View view) {
        if (view != null) {
            return new ItemDividerBinding(view);
        }
        throw new NullPointerException("rootView");
    }
}
