/*
 * Wraps a CastTvListAdapter and a view holder in a Runnable so a connection-status change can be
 * posted and applied later. Mode 0 shows the connecting status, and any other mode shows the
 * connected status, both through static adapter helpers.
 */
package com.motorola.mobiledesktop.XiaoTianCards;

public final class CastTvRunnable implements Runnable {
    public final CastTvListAdapter adapter;
    public final BaseListAdapter.BaseViewHolder holder;
    public final int mode;
    public CastTvRunnable(CastTvListAdapter castTvListAdapter, BaseListAdapter.BaseViewHolder baseViewHolder, int i) {
        this.mode = i;
        this.adapter = castTvListAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CastTvListAdapter.showConnectingStatus(this.adapter, this.holder);
                break;
            default:
                CastTvListAdapter.showConnectedStatus(this.adapter, this.holder);
        }
    }
}
