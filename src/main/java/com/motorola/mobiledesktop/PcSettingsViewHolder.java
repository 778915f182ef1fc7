/*
 * RecyclerView view holder whose root view is the binding's devices layout; it keeps that binding
 * and the adapter as public fields for whoever binds the row.
 */
package com.motorola.mobiledesktop;

import android.widget.RelativeLayout;

public final class PcSettingsViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final EcosystemDeviceHelper binding;

    public final MultiTypeListAdapter presenter;

    public PcSettingsViewHolder(MultiTypeListAdapter multiTypeListAdapter, EcosystemDeviceHelper ecosystemDeviceHelper) {
        // devices must be a RelativeLayout, or this cast throws ClassCastException.
        super((RelativeLayout) ecosystemDeviceHelper.devices);
        this.presenter = multiTypeListAdapter;
        this.binding = ecosystemDeviceHelper;
    }
}
