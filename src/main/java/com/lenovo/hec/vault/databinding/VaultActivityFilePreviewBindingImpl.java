/*
 * Concrete file preview binding that turns the preview state and click proxy into view updates.
 * Each setter stores its variable, sets a dirty bit and requests a rebind; the state's two
 * observable fields are registered in slots 0 and 1 so their changes set their own bits through
 * onFieldChange. executeBindings takes and clears the flags under the lock, then recomputes and
 * applies only the values whose bits are set. Bits: 0x1 HTML field, 0x2 content field, 0x4 state,
 * 0x8 click, 0x10 full invalidation.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lenovo.filestation.mvi.ui.bind.ClickProxy;
import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.activities.FilePreviewActivity;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.ObservableField;
import com.motorola.mobiledesktop.ObservableValue;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultActivityFilePreviewBindingImpl extends VaultActivityFilePreviewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set so bindings count as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Scroll view in slot 2 whose visibility follows whether the content text is non-empty.
     */
    @NonNull
    private final android.widget.ScrollView mboundView2;

    public VaultActivityFilePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VaultActivityFilePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two tracked observable fields: slot 0 for the state's HTML content and slot 1 for its
        // text content, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.btnExitSelectMode.setTag(null);
        this.htmlContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.textTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is set by nothing else and lies inside every mask in executeBindings (0x17,
                // 0x15, 0x16, 0x18), so the next pass recomputes and applies every binding.
                mDirtyFlags = 0x10L;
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
        // Returns true for the state and click IDs and false for any other, letting the caller
        // tell the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.state == variableId) {
            setState((com.lenovo.hec.vault.activities.FilePreviewActivity.PreviewStates) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.lenovo.filestation.mvi.ui.bind.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.lenovo.hec.vault.activities.FilePreviewActivity.PreviewStates State) {
        this.mState = State;
        synchronized(this) {
            // 0x4 is in both the 0x15 and 0x16 masks, so a new state re-reads both the HTML and
            // the text content.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.lenovo.filestation.mvi.ui.bind.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 falls only in the 0x18 mask, so a new click proxy rebinds just the exit button
            // listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are the ones passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeStateHtmlContent((ObservableValue) object, fieldId);
            case 1 :
                return onChangeStateContent((ObservableValue) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateHtmlContent(ObservableValue States, int fieldId) {
        // Only a whole-value change (BR._all) marks the flag; returning true asks the framework to
        // schedule a rebind, and other field IDs are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 falls in the 0x15 mask but not in 0x16, so only the HTML is reloaded.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateContent(ObservableValue States, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 falls in the 0x16 mask only, so only visibility and text are updated.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a bit set by a setter while the views
            // update stays set for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilePreviewActivity.PreviewStates state = mState;
        ClickProxy click = mClick;
        String stateHtmlContent = null;
        String stateContent = null;
        boolean stateContentIsEmpty = false;
        boolean stateContentIsNotEmpty = false;
        View.OnClickListener clickListener = null;

        // 0x17 joins every state-related bit; when only the click proxy changed, the state is not
        // read at all.
        if ((dirtyFlags & 0x17L) != 0) {
            if ((dirtyFlags & 0x15L) != 0) {
                ObservableField stateHtmlContent1 = null;
                if (state != null) {
                    stateHtmlContent1 = state.getHtmlContent();
                }
                // Re-points slot 0 to the current state's field, or to nothing if the state is
                // null, so a replaced state's old field no longer triggers updates.
                updateRegistration(0, stateHtmlContent1);

                if (stateHtmlContent1 != null) {
                    // read state.htmlContent
                    stateHtmlContent = (String) stateHtmlContent1.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField stateContent1 = null;
                if (state != null) {
                    stateContent1 = state.getContent();
                }
                updateRegistration(1, stateContent1);

                if (stateContent1 != null) {
                    // read state.content
                    stateContent = (String) stateContent1.get();
                }

                // read state.content.isEmpty()
                if (stateContent != null) {
                    // Worked case: a null content string leaves isEmpty false and isNotEmpty true,
                    // so the WebView gets false and the scroll view true; an empty string gives
                    // the reverse.
                    stateContentIsEmpty = stateContent.isEmpty();
                }
                // read !state.content.isEmpty()
                stateContentIsNotEmpty = !stateContentIsEmpty;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // A null proxy leaves the listener null, and setting a null listener removes any
                // earlier one from the exit button.
                if (click != null) {
                    // read click::getListener
                    clickListener = click.getListener();
                }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            this.btnExitSelectMode.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The WebView and the scroll view always receive opposite visibility flags.
            CommonBindingAdapter.visible(this.htmlContent, stateContentIsEmpty);
            CommonBindingAdapter.visible(this.mboundView2, stateContentIsNotEmpty);
            FeatureFlags.setText(this.textTv, stateContent);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Runs when the HTML field or the state changed, whichever view is currently visible.
            CommonBindingAdapter.loadData(this.htmlContent, stateHtmlContent);
        }
    }
}
