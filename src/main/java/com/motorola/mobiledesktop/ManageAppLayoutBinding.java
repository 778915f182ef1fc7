package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * Data binding for manage_app_layout, one card of ManageAppFragment's app grid (ManageAppsAdapter):
 * the app's name is bound from the card's AppInfo2; icon, badge, tick and mask are set by the
 * adapter. The views are found by their binding tags.
 */
public final class ManageAppLayoutBinding extends CardBinding {
    /** No view of the layout is found by id. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    /** Binds an inflated manage_app_layout: slot 0 is the card, slots 1 to 7 the tagged views. */
    public ManageAppLayoutBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
        this.mDirtyFlags = -1L;
        this.appName.setTag(null);
        this.manageButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private ManageAppLayoutBinding(View root, Object[] bindings) {
        this(null, root, (RelativeLayout) bindings[3], (TextView) bindings[1], (ImageView) bindings[5], (CardView) bindings[0],
                (ImageView) bindings[4], (RelativeLayout) bindings[6], (ImageView) bindings[7]);
    }

    /** The form DataBinderMapperImpl builds it in. */
    public ManageAppLayoutBinding(Object bindingComponent, View root, RelativeLayout appIconLayout, TextView appName,
            ImageView badge, CardView manageButton, ImageView manageAppIcon, RelativeLayout manageTickLayout, ImageView selectedMask) {
        super(bindingComponent, root, appIconLayout, appName, badge, manageButton, manageAppIcon, manageTickLayout, selectedMask);
    }

    @Override
    public void setViewModel(AppInfo2 value) {
        this.viewModel = value;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof AppInfo2) {
            setViewModel((AppInfo2) value);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        AppInfo2 model;
        synchronized (this) {
            this.mDirtyFlags = 0L;
            model = this.viewModel;
        }
        this.appName.setText(model != null ? model.name : null);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
