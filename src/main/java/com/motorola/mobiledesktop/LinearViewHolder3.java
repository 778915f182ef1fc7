/*
 * A RecyclerView view holder whose item view is the binding's root, cast to LinearLayout. It keeps
 * the adapter and binding for later binding work.
 */
package com.motorola.mobiledesktop;

import android.widget.LinearLayout;

public final class LinearViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final PkbAdapter owner;
    public final AppInfoBinding binding;

    public LinearViewHolder3(PkbAdapter owner, AppInfoBinding appInfoBinding) {
        super((LinearLayout) appInfoBinding.root);
        this.owner = owner;
        this.binding = appInfoBinding;
    }
}
