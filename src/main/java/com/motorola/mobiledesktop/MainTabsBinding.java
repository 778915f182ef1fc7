package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Data binding for the main tabs layout. Each final field is a view or included binding from that
 * layout, set once at construction.
 */
public abstract class MainTabsBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public AppsViewModel state;

    /**
     * Subclasses store the model in state and request a rebind.
     */
    public abstract void setState(AppsViewModel viewModel);

    @NonNull
    public final Button submitButton;
    @NonNull
    public final DeviceCardBinding header;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    public MainTabsBinding(DataBindingComponent obj, View view, Button button, DeviceCardBinding bindingVar,
            NestedScrollView nestedScrollView, RecyclerView recyclerView,
            TabLayout tabLayout, ViewPager2 viewPager2) {
        // The third argument is the local field count passed to ViewDataBinding, here one
        // observable field.
        super(obj, view, 1);
        this.submitButton = button;
        this.header = bindingVar;
        this.scrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }
}
