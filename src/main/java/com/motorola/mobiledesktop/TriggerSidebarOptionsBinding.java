package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Generated-style binding of activity_trigger_sidebar_options (the mapper's case 3): maps the
 * root, back button, mode group with its three buttons and the status icon into
 * QsModeSelectorBinding. executeBindings sets the mode group's check listener (RadioCheckedListener kind 0),
 * which hands the checked id to the view model's value.
 */
public final class TriggerSidebarOptionsBinding extends QsModeSelectorBinding {
    /** View id to binding slot; slot 0 is the tagged root. */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1L;
    /** The mode group's check listener: hands the checked button's id to the view model's value. */
    public final RadioCheckedListener mCallback = new RadioCheckedListener(this, 0);

    static {
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.backButton, 1);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.mode_radio_group, 2);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.full_left, 3);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.mini, 4);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.normal, 5);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.statusIcon, 6);
    }

    public TriggerSidebarOptionsBinding(View view) {
        this(view, mapBindings(null, view, 7, null, VIEW_IDS));
    }

    private TriggerSidebarOptionsBinding(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], (ImageButton) bindings[1], (RadioButton) bindings[4], (RadioButton) bindings[5], (RadioGroup) bindings[2], (RadioButton) bindings[3], (ImageView) bindings[6]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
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
        // Only variable id 16, the view model, is accepted; other ids return false.
        if (16 == variableId) {
            setViewModel((ObservableState) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(ObservableState observableState) {
        this.viewModel = observableState;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0) {
            this.modeGroup.setOnCheckedChangeListener(this.mCallback);
        }
    }
}
