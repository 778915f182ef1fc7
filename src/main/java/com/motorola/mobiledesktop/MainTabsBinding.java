/*
 * Declares the data-binding holder for a tabbed main screen. It keeps final references to the
 * button, the included launcher content binding, the scroll view, the menu list, the tab strip,
 * the pager and the focus anchor. setViewModel is left to the concrete binding and is the only way
 * an AppsViewModel reaches the layout.
 */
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

public abstract class MainTabsBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public AppsViewModel state;

    public abstract void setViewModel(AppsViewModel viewModel);

    @NonNull
    public final Button chooser;
    @NonNull
    public final LauncherContentBinding mainContent;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView recyclerMenu;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View focusAnchor;

    public MainTabsBinding(DataBindingComponent obj, View view, Button button, LauncherContentBinding bindingVar,
            NestedScrollView nestedScrollView, RecyclerView recyclerView,
            TabLayout tabLayout, ViewPager2 viewPager2, View focusAnchor) {
        // The third argument is ViewDataBinding's count of observable local fields, so exactly one
        // bound observable is tracked for change notifications.
        super(obj, view, 1);
        this.chooser = button;
        this.mainContent = bindingVar;
        this.scrollView = nestedScrollView;
        this.recyclerMenu = recyclerView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
        this.focusAnchor = focusAnchor;
    }
}
