/*
 * Fills the cache pause tip text from a PanelView.PanelStates object. setState stores the state,
 * its totalCacheCount and currentCacheIndex observables report through onFieldChange, and
 * executeBindings formats both into the pause_share_hub_cache_tips_title string on
 * cachePauseTipsDesc. The dirty bits are 0x1 and 0x2 for the two fields, 0x4 for a new state and
 * 0x8 for invalidateAll. Any bit triggers a full re-read, since only one text depends on them.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.PanelView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import com.motorola.mobiledesktop.ObservableValue;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultPanelCachePauseTipsBindingImpl extends VaultPanelCachePauseTipsBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button and close control are found by id and have no binding expressions, so their
        // tags are left alone.
        sViewsWithIds.put(R.id.pause_btn, 2);
        sViewsWithIds.put(R.id.cache_pause_close_btn, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, then the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    public VaultPanelCachePauseTipsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VaultPanelCachePauseTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields are tracked: local id 0 for totalCacheCount and 1 for
        // currentCacheIndex.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.cachePauseTipsDesc.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any variable other than state is rejected with false.
        if (BR.state == variableId) {
            setState((com.lenovo.hec.vault.views.PanelView.PanelStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(com.lenovo.hec.vault.views.PanelView.PanelStates State) {
        // A null state leaves both observables unread and formats the string with null arguments.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id matches the bit: id 0 sets 0x1 and id 1 sets 0x2, each only on a BR._all
        // notification.
        switch (localFieldId) {
            case 0 :
                return onChangeStateTotalCacheCount((ObservableValue) object, fieldId);
            case 1 :
                return onChangeStateCurrentCacheIndex((ObservableValue) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateTotalCacheCount(ObservableValue StateTotalCacheCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateCurrentCacheIndex(ObservableValue StateCurrentCacheIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock so that changes made during the pass trigger
        // another one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField stateTotalCacheCount = null;
        ObservableField stateCurrentCacheIndex = null;
        PanelView.PanelStates state = mState;
        // Holds totalCacheCount despite its name, and becomes the second format argument.
        java.lang.Integer stateCurrentCacheIndexGetValueObjectNullStateTotalCacheCountGetValue = null;
        java.lang.String pauseShareHubCacheTipsTitleToString = null;
        java.lang.Object stateCurrentCacheIndexGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if (state != null) {
                    // read state.totalCacheCount
                    stateTotalCacheCount = state.getTotalCacheCount();
                    // read state.currentCacheIndex
                    stateCurrentCacheIndex = state.getCurrentCacheIndex();
                }
                // Both registrations follow the current state, and a null state unregisters the
                // earlier observables.
                updateRegistration(0, stateTotalCacheCount);
                updateRegistration(1, stateCurrentCacheIndex);


                    if (stateTotalCacheCount != null) {
                        // read state.totalCacheCount.get()
                        stateCurrentCacheIndexGetValueObjectNullStateTotalCacheCountGetValue = (java.lang.Integer) stateTotalCacheCount.get();
                    }


                // The boxed value is passed without unboxing, so a null value reaches the format
                // as null; with index 3 and total 10 the arguments are 3 then 10.
                if (stateCurrentCacheIndex != null) {
                    // read state.currentCacheIndex.get()
                    stateCurrentCacheIndexGetValue = (java.lang.Integer) stateCurrentCacheIndex.get();
                }


                // read @string/pause_share_hub_cache_tips_title
                pauseShareHubCacheTipsTitleToString = this.cachePauseTipsDesc.getResources().getString(R.string.pause_share_hub_cache_tips_title, stateCurrentCacheIndexGetValue
                            , stateCurrentCacheIndexGetValueObjectNullStateTotalCacheCountGetValue);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The formatted string is handed to FeatureFlags.setText on every pass that has any
            // dirty bit.
            FeatureFlags.setText(this.cachePauseTipsDesc, pauseShareHubCacheTipsTitleToString);
        }
    }
}
