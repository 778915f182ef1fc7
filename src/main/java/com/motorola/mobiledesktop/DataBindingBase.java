package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.R;

/**
 * Base of the launcher's bindings. For manage_app_activity (WorkPauseBinding, the manage-apps
 * fragment's layout) it holds the app grid, the Done button, the empty view and the view model;
 * bindings of other layouts (LauncherBinding) use only the plain constructor and leave them null.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    public final RecyclerView appLayout;
    public final Button workPauseButton;
    public final LinearLayout emptyView;
    protected AppItemRepository viewModel;

    protected DataBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.appLayout = null;
        this.workPauseButton = null;
        this.emptyView = null;
    }

    /** manage_app_activity: one observed local field, the view model's app list. */
    protected DataBindingBase(Object bindingComponent, View root, RecyclerView appLayout, Button workPauseButton,
                              LinearLayout emptyView) {
        super(bindingComponent, root, 1);
        this.appLayout = appLayout;
        this.workPauseButton = workPauseButton;
        this.emptyView = emptyView;
    }

    /** Inflates manage_app_activity and binds it (a WorkPauseBinding). */
    public static DataBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.manage_app_activity, root, attachToRoot, null);
    }

    public AppItemRepository getViewModel() {
        return this.viewModel;
    }

    public void setViewModel(AppItemRepository viewModel) {
        this.viewModel = viewModel;
    }
}
