package com.motorola.mobiledesktop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of fragment_iot_provider; IotProviderFragment builds it after looking up the
 * list.
 */
public final class FragmentIotProviderBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;

    public FragmentIotProviderBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }
}
