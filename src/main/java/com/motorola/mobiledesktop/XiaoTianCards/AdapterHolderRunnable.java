/*
 * Packs an adapter, a view holder and a position into a Runnable so a fail-state UI update can be
 * posted and run later. The mode picks the call: 0 runs CastTvListAdapter's static fail-reason
 * helper, 1 runs its fail-text helper, and any other value runs applyFailUI on an
 * AppStreamListAdapter.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

public final class AdapterHolderRunnable implements Runnable {
    public final BaseListAdapter.BaseViewHolder holder;
    public final BaseListAdapter adapter;
    public final int position;
    public final int mode;
    public AdapterHolderRunnable(BaseListAdapter baseListAdapter, BaseListAdapter.BaseViewHolder baseViewHolder, int i2, int i3) {
        this.mode = i3;
        this.adapter = baseListAdapter;
        this.holder = baseViewHolder;
        this.position = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CastTvListAdapter.showFailStatusReason((CastTvListAdapter) this.adapter, this.holder, this.position);
                break;
            case 1:
                CastTvListAdapter.showFailStatusText((CastTvListAdapter) this.adapter, this.holder, this.position);
                break;
            // Every mode other than 0 or 1 lands here, so the adapter must then be an
            // AppStreamListAdapter or the cast throws ClassCastException.
            default:
                ((AppStreamListAdapter) this.adapter).applyFailUI(this.holder, this.position);
                break;
        }
    }
}
