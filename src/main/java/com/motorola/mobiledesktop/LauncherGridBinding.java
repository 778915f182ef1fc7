/*
 * Data-binding base for a launcher grid layout, holding its GridRecyclerView and the nested item
 * binding; subclasses implement bind to attach an AppsViewModel.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.motorola.leanbacklauncher.ui.GridRecyclerView;

public abstract class LauncherGridBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_MODE = 0;

    public AppsViewModel binding;

    public final GridRecyclerView grid;

    public final ItemBinding itemBinding;

    public abstract void bind(AppsViewModel appsViewModel);

    public LauncherGridBinding(DataBindingComponent _bindingComponent, View _root, GridRecyclerView grid, ItemBinding itemBinding) {
        // The 3 passed up is the local field count that ViewDataBinding tracks for this binding.
        super(_bindingComponent, _root, 3);
        this.grid = grid;
        this.itemBinding = itemBinding;
    }
}
