/*
 * Declares the data binding for a grid section that holds a recycler view, a nested section header
 * binding and a title view. Subclasses provide setItem to bind an AppsViewModel.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.leanbacklauncher.ui.GridRecyclerView;

public abstract class HomeGridBinding extends ViewDataBinding {
    public static final int MODE_DEFAULT = 0;
    public AppsViewModel mItem;
    public final GridRecyclerView mRootView;
    public final AbstractCredentialBinding sectionHeader;
    public final TextView titleView;

    public HomeGridBinding(DataBindingComponent dataBindingComponent, View view, GridRecyclerView gridRecyclerView, AbstractCredentialBinding abstractCredentialBinding, TextView textView) {
        // The 3 passed to ViewDataBinding is the number of local observable fields this binding
        // tracks.
        super(dataBindingComponent, view, 3);
        this.mRootView = gridRecyclerView;
        this.sectionHeader = abstractCredentialBinding;
        this.titleView = textView;
    }

    public abstract void setItem(AppsViewModel appsViewModel);
}
