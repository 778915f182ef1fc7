/*
 * View holder for one row that also keeps an EcosystemDeviceHelper in a mutable item field.
 */
package com.motorola.mobiledesktop;

import android.view.View;

public final class SettingsViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public EcosystemDeviceHelper item;

    public SettingsViewHolder(View iv) {
        super(iv);
    }
}
