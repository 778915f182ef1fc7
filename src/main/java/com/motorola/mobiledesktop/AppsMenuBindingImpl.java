package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.leanbacklauncher.R;

/**
 * Data binding of desktop_mode_launcher (DataBinderMapperImpl case 12), the desktop-mode launcher
 * screen of DesktopModeLauncherActivity. Its one expression is the mode chooser button: a click asks
 * the view model for the mode chooser (modeChooserRequest, answered by LauncherObserver kind 0).
 */
public final class AppsMenuBindingImpl extends MainTabsBinding {

    /** Views found by id, with their binding slots (0 is the root). */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(R.id.chooser, 1);
        VIEW_IDS.put(R.id.scroll_view, 2);
        VIEW_IDS.put(R.id.recycler_menu, 3);
        VIEW_IDS.put(R.id.tab_layout, 4);
        VIEW_IDS.put(R.id.view_pager2, 5);
        VIEW_IDS.put(R.id.focus_anchor, 6);
        VIEW_IDS.put(R.id.main_content, 7);
        VIEW_IDS.put(R.id.container, 8);
        VIEW_IDS.put(R.id.hover_view, 9);
        VIEW_IDS.put(R.id.focus_view, 10);
    }

    public AppsMenuBindingImpl(View view) {
        this(view, mapBindings(null, view, 11, null, VIEW_IDS));
    }

    private AppsMenuBindingImpl(View view, Object[] bindings) {
        super(null, view, (Button) bindings[1],
                new MainContentBindingImpl((View) bindings[7], (ConstraintLayout) bindings[8], (View) bindings[9],
                        (View) bindings[10]),
                (NestedScrollView) bindings[2], (RecyclerView) bindings[3], (TabLayout) bindings[4],
                (ViewPager2) bindings[5], (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        setContainedBinding(this.mainContent);
        invalidateAll();
    }

    @Override
    public final void setViewModel(AppsViewModel viewModel) {
        this.state = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 16 is the view model variable, as in ContactsEmptyBinding.
        if (16 == variableId) {
            setViewModel((AppsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AppsViewModel viewModel = this.state;
        if ((dirtyFlags & 3L) != 0L) {
            // Without a view model the button has no action.
            this.chooser.setOnClickListener(viewModel == null ? null : v -> viewModel.getModeChooserRequest().setValue(true));
        }
        executeBindingsOn(this.mainContent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.mainContent.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind; bit 1 marks a new view model.
            this.mDirtyFlags = 2L;
        }
        this.mainContent.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** The included desktop_mode_main_content: views only, no variables. */
    static final class MainContentBindingImpl extends LauncherContentBinding {
        MainContentBindingImpl(View root, ConstraintLayout container, View hoverView, View focusView) {
            super((DataBindingComponent) null, root, container, hoverView, focusView);
            root.setTag(null);
        }

        @Override
        public final void executeBindings() {
        }

        @Override
        public final boolean hasPendingBindings() {
            return false;
        }

        @Override
        public final void invalidateAll() {
        }

        @Override
        public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public final boolean setVariable(int variableId, Object variable) {
            return false;
        }
    }
}
