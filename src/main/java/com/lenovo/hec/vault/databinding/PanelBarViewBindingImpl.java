/*
 * Concrete binding for the panel bar layout that keeps the small bar's background in step with the
 * state's hasNewItem flag. setState, invalidateAll and changes to the observed hasNewItem field
 * each write a bit into mDirtyFlags under the object's lock, then request a rebind.
 * executeBindings later takes and clears those bits, re-reads state.hasNewItem and picks one of
 * two drawables. The observable is registered again as local field 0 on every rebind, so its
 * change callbacks arrive in onFieldChange.
 */
package com.lenovo.hec.vault.databinding;

import androidx.appcompat.content.res.AppCompatResources;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.BarView.PanelStates;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.motorola.mobiledesktop.ObservableValue;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class PanelBarViewBindingImpl extends PanelBarViewBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit mask of pending work, as listed in the flag mapping at the end of the class. It starts
     * at -1, so every bit is pending until the constructor calls invalidateAll.
     */
    private long mDirtyFlags  = -1L;
    private final LinearLayout mboundView0;

    public PanelBarViewBindingImpl(DataBindingComponent bindingComponent, View root) {

        // Maps two views out of the layout: index 0 is the root LinearLayout and index 1 is
        // smallBarView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PanelBarViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, which matches the single updateRegistration slot
        // used in executeBindings.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags removes the markers that were used to find these views during mapping.
        this.mboundView0.setTag(null);
        this.smallBarView.setTag(null);

        setRootTag(root);

        // Marks everything dirty so the first executeBindings applies a background even before any
        // state is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because bit 0x4 alone falls inside the
                // 0x7 mask that executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the state variable is accepted; any other id leaves the binding untouched and
        // returns false. A value of the wrong type fails the cast with a ClassCastException.
        if (BR.state == variableId) {
            setState((PanelStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(PanelStates State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of the state change before scheduling the rebind.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the hasNewItem observable registered in executeBindings.
                return onChangeStateHasNewItem((ObservableValue) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateHasNewItem(ObservableValue StateHasNewItem, int fieldId) {
        // Only a change reported as BR._all marks the field dirty; for any other field id nothing
        // is queued and false is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change that arrives while bindings
            // run sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PanelStates State = mState;
        ObservableField<Boolean> stateHasNewItem = null;
        Boolean stateHasNewItemGet = null;
        boolean stateHasNewItemUnboxed = false;
        android.graphics.drawable.Drawable stateHasNewItemBoolean0VaultSmallBarBgHasNewItemStateHasNewItemBoolean0VaultSmallBarBgRadius = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (State != null) {
                    // read state.hasNewItem
                    stateHasNewItem = State.getHasNewItem();
                }
                // Registers the observable watched as local field 0, replacing the previous one.
                // With a null state this passes null, so no field is left watched.
                updateRegistration(0, stateHasNewItem);


                if (stateHasNewItem != null) {
                    // read the current value of state.hasNewItem
                    stateHasNewItemGet = stateHasNewItem.get();
                }
                // safeUnbox turns a null Boolean into false. A missing state, a missing field and
                // a null value all count as no new item.
                stateHasNewItemUnboxed = ViewDataBinding.safeUnbox(stateHasNewItemGet);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (stateHasNewItemUnboxed) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // Example: hasNewItem holding true gives vault_small_bar_bg_has_new_item, while
                // false or null gives vault_small_bar_bg_radius. The drawable is loaded through
                // the bar's own context.
                stateHasNewItemBoolean0VaultSmallBarBgHasNewItemStateHasNewItemBoolean0VaultSmallBarBgRadius = ((stateHasNewItemUnboxed) ? (AppCompatResources.getDrawable(smallBarView.getContext(), R.drawable.vault_small_bar_bg_has_new_item)) : (AppCompatResources.getDrawable(smallBarView.getContext(), R.drawable.vault_small_bar_bg_radius)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The background is set on every pass that has any of the three source bits dirty,
            // even when the chosen drawable has not changed.
            this.smallBarView.setBackground(stateHasNewItemBoolean0VaultSmallBarBgHasNewItemStateHasNewItemBoolean0VaultSmallBarBgRadius);
        }
    }
    /* flag mapping
        flag 0 (0x1L): state.hasNewItem
        flag 1 (0x2L): state
        flag 2 (0x4L): null
        flag 3 (0x8L): state.hasNewItem is false
        flag 4 (0x10L): state.hasNewItem is true
    flag mapping end*/
}
