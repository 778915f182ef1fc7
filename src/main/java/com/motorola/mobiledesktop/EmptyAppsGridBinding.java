package com.motorola.mobiledesktop;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Data binding of desktop_mode_empty_grid, the empty state included in the apps fragment
 * (desktop_mode_app_fragment): the root layout is the container, with a title and the manage-apps
 * action button. The container is hidden once the selected category has apps; the fragment shows
 * it again for an empty list.
 */
public final class EmptyAppsGridBinding extends ItemBinding {

    /** Slot 2 is the title (found by id); slot 1 is the bound button, slot 0 the root. */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.empty_title, 2);
    }

    public EmptyAppsGridBinding(View view) {
        this(view, mapBindings(null, view, 3, null, VIEW_IDS));
    }

    private EmptyAppsGridBinding(View view, Object[] bindings) {
        super(null, view, (LinearLayout) bindings[0], (TextView) bindings[2], (Button) bindings[1]);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 forces a full rebind; bit 1 marks an app list change, bit 2 a new model.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 22 is the model variable, as in LastUsedBinding.
        if (22 == variableId) {
            setModel((AppsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setModel(AppsViewModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AppsViewModel model = this.model;
        LiveData appsData = null;
        if ((dirtyFlags & 7L) != 0L) {
            if (model != null) {
                appsData = model.getAppsForCategory();
            }
            // Local field 0, so app list changes reach onFieldChange.
            updateLiveDataRegistration(0, appsData);
        }
        if ((dirtyFlags & 6L) != 0L) {
            BindingUtils.setActionButtonWithViewModel(this.actionButton, model);
        }
        if ((dirtyFlags & 7L) != 0L && appsData != null) {
            List apps = (List) appsData.getValue();
            if (BuildFlags.isDevBuild) {
                Log.i("BindingUtils", "LinearLayout setAppsEmptyVisibility appsForCategory:" + apps);
            }
            // Only hides: a null or empty list leaves the container as the fragment set it.
            if (apps != null && !apps.isEmpty()) {
                this.container.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }
}
