/*
 * Gives RecyclerView a custom HostAccessibilityDelegate for its items, while keeping the default
 * item delegate and the RecyclerView on the helper.
 */
package com.motorola.mobiledesktop;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAccessibilityHelper extends RecyclerViewAccessibilityDelegate {
    public final HostAccessibilityDelegate customItemDelegate;
    public final AccessibilityDelegateCompat defaultItemDelegate;
    public final RecyclerView recyclerView;

    public RecyclerAccessibilityHelper(RecyclerView recyclerView) {
        super(recyclerView);
        // Calls the superclass getter explicitly, so it captures the stock delegate rather than
        // the override below.
        this.defaultItemDelegate = super.getItemDelegate();
        this.customItemDelegate = new HostAccessibilityDelegate(this, 1);
        this.recyclerView = recyclerView;
    }

    @Override
    public final AccessibilityDelegateCompat getItemDelegate() {
        return this.customItemDelegate;
    }
}
