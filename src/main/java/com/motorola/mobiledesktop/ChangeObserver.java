/*
 * Adapter data observer that turns every range event into one onChanged call, leaving subclasses
 * only onChanged to handle.
 */
package com.motorola.mobiledesktop;

public abstract class ChangeObserver extends androidx.recyclerview.widget.RecyclerView.AdapterDataObserver {
    /**
     * Stored selector; in every switch below each value of kind ends in onChanged.
     */
    public final int kind;

    public ChangeObserver(int i) {
        this.kind = i;
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        switch (this.kind) {
            case 0:
                onChanged();
                return;
            default:
                onChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        switch (this.kind) {
            case 0:
                onChanged();
                return;
            default:
                onChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
                onChanged();
                return;
            default:
                onChanged();
                return;
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        switch (this.kind) {
            case 0:
                onChanged();
                return;
            default:
                onChanged();
                return;
        }
    }
}
