/*
 * RecyclerView row holder for DeviceAdapter: the row's root view is the ConstraintLayout in the
 * binding's primary field, and the adapter and binding are both kept in final fields.
 */
package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class DeviceViewHolder2 extends RecyclerView.ViewHolder {
    public final DeviceAdapter adapter;
    public final ChainedSignatureHelper binding;

    public DeviceViewHolder2(DeviceAdapter deviceListAdapter, ChainedSignatureHelper chainedSignatureHelper) {
        super((ConstraintLayout) chainedSignatureHelper.primary);
        this.adapter = deviceListAdapter;
        this.binding = chainedSignatureHelper;
    }
}
