/*
 * Concrete binding for the cache resume tips layout. mapBindings fills a five-slot array from the
 * root's tree: slot 0 is the ConstraintLayout root and slots 1 to 4 follow the ID table in the
 * static block, which the private constructor casts into the parent's view fields. The state
 * variable is stored but no view reads it, so executeBindings only clears the dirty flags.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class ShareHubCacheResumeTipsBindingImpl extends ShareHubCacheResumeTipsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array; these indices decide which
        // array element each constructor argument reads, e.g. the close button is slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cache_resume_icon, 1);
        sViewsWithIds.put(R.id.cache_resume_close_btn, 2);
        sViewsWithIds.put(R.id.cache_resume_tips_desc, 3);
        sViewsWithIds.put(R.id.resume_btn, 4);
    }
    /**
     * Starts with every bit set, so bindings count as pending even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ShareHubCacheResumeTipsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShareHubCacheResumeTipsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets; any nonzero value keeps
                // hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.state; any other variable ID reports false so the caller can
        // tell the variable does not belong to this layout.
        if (BR.state == variableId) {
            setState((com.lenovo.hec.vault.views.PanelView.PanelStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.lenovo.hec.vault.views.PanelView.PanelStates State) {
        // Only stores the value: no dirty bit is set and no rebind is requested, so a new state
        // causes no view update.
        this.mState = State;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
