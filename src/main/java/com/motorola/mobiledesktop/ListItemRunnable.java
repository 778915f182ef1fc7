package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.XiaoTianCards.BaseListAdapter;

public final class ListItemRunnable implements Runnable {
    public final BaseListAdapter adapter;
    public final BaseListAdapter.BaseViewHolder holder;
    public final int mode;
    public final int position;

    public ListItemRunnable(BaseListAdapter baseListAdapter, BaseListAdapter.BaseViewHolder baseViewHolder, int i, int i2) {
        this.mode = i2;
        this.holder = baseViewHolder;
        this.position = i;
        this.adapter = baseListAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 applies the failure UI, and any other mode shows the failure reason. Both act on
        // the holder; the int captured at construction is the resId (mode 0) or the error code.
        switch (this.mode) {
            case 0:
                this.adapter.updateFailUi(this.holder, this.position);
                return;
            default:
                this.adapter.updateFailReasonUi(this.holder, this.position);
                return;
        }
    }
}
