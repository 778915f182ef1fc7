/*
 * View holder whose root view is the binding's mGattServerManager layout. It keeps the adapter and
 * binding, and resolves the dp_8 and dp_24 dimensions to pixels once, at construction.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class SpacedViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final FileSearchAdapter adapter;
    public final DeviceListBinding binding;
    public final int paddingSmall;
    public final int paddingLarge;

    public SpacedViewHolder(FileSearchAdapter fileSearchAdapter, DeviceListBinding deviceListBinding) {
        super((LinearLayout) deviceListBinding.mGattServerManager);
        this.adapter = fileSearchAdapter;
        LinearLayout linearLayout = (LinearLayout) deviceListBinding.mGattServerManager;
        this.binding = deviceListBinding;
        // getDimensionPixelSize converts to whole pixels for the current display density, so these
        // values differ between devices.
        this.paddingSmall = linearLayout.getResources().getDimensionPixelSize(R.dimen.dp_8);
        this.paddingLarge = linearLayout.getResources().getDimensionPixelSize(R.dimen.dp_24);
    }
}
