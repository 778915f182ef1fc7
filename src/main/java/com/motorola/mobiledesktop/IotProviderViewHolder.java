/*
 * RecyclerView view holder with a providerView slot that the constructor leaves null, so callers
 * must assign it.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.mobiledesktop.iot.ui.IotProviderView;

public final class IotProviderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public IotProviderView providerView;

    public IotProviderViewHolder(View view) {
        super(view);
    }
}
