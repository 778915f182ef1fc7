/*
 * Defers a stop-state UI update for one view holder: mode 0 runs AppStreamListAdapter.applyStopUI,
 * and any other mode runs CastTvListAdapter.showStopStatus; both are static, so no adapter is
 * held.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

public final class ViewHolderRunnable implements Runnable {
    public final BaseListAdapter.BaseViewHolder holder;
    public final int mode;

    public ViewHolderRunnable(BaseListAdapter.BaseViewHolder baseViewHolder, int i) {
        this.mode = i;
        this.holder = baseViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppStreamListAdapter.applyStopUI(this.holder);
                break;
            default:
                CastTvListAdapter.showStopStatus(this.holder);
                break;
        }
    }
}
