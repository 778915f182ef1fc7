package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of manage_app_activity_work_personal (ManageLayoutBinding): the title above
 * the profile tabs and the view model the root's background colour is taken from.
 */
public abstract class ManageLayoutBindingBase extends ViewDataBinding {
    public final TextView manageTitle;
    protected AppItemRepository viewModel;

    protected ManageLayoutBindingBase(Object bindingComponent, View root, TextView manageTitle) {
        super(bindingComponent, root, 0);
        this.manageTitle = manageTitle;
    }

    public AppItemRepository getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(AppItemRepository viewModel);
}
