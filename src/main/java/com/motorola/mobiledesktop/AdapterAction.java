/*
 * Runnable that applies one connection-state UI update to a single BaseListAdapter view holder,
 * choosing connected, start-connect or offline by kind, so the update can be queued and run later.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.XiaoTianCards.BaseListAdapter;

public final class AdapterAction implements Runnable {
    public final BaseListAdapter adapter;
    public final BaseListAdapter.BaseViewHolder holder;
    public final int kind;

    public AdapterAction(BaseListAdapter baseListAdapter, BaseListAdapter.BaseViewHolder baseViewHolder, int kind) {
        this.kind = kind;
        this.adapter = baseListAdapter;
        this.holder = baseViewHolder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                adapter.updateConnectedUi(holder);
                return;
            case 1:
                adapter.updateStartConnectUi(holder);
                return;
            // Any kind other than 0 or 1, negatives included, shows the offline state.
            default:
                adapter.updateOfflineUi(holder);
                return;
        }
    }
}
