/*
 * Keeps the views of the mid panel layout in step with a MidPanelView.PanelStates object. setState
 * stores the state, its observable fields call back through onFieldChange, and executeBindings
 * reads those fields and pushes the values onto the views. Each change sets one bit in
 * mDirtyFlags: 0x1 to 0x400 for the eleven observed fields, 0x800 for a new state object and
 * 0x1000 for invalidateAll. Every section of executeBindings runs only when its own field bit or
 * one of the two broad bits is set. Loading hides both content panels, and a failed cache forces
 * the failure indicator on whatever the paused flag says.
 */
package com.lenovo.hec.vault.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.MidPanelView;
import com.lenovo.hec.vault.views.base.BindingAdapter;
import com.lenovo.hec.vault.views.base.ThumbnailGroupView;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import com.motorola.mobiledesktop.ObservableArrayList;
import com.motorola.mobiledesktop.ObservableValue;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultMidPanelViewBindingImpl extends VaultMidPanelViewBinding  {

    /**
     * No included layouts, so mapBindings receives null here.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag: title goes into slot 8 and
     * panel_content_loading into slot 9 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.panel_content_loading, 9);
    }
    // views
    private final ThumbnailGroupView mboundView3;
    /**
     * Slots 3 and 4 are not exposed as fields on the base class, so this class holds them itself;
     * the TextView gets the file size text, background and visibility.
     */
    private final TextView mboundView4;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x1000
     * before the first bind.
     */
    private long mDirtyFlags = -1L;
    public VaultMidPanelViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 to 9: the root, the seven tagged views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VaultMidPanelViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable fields tracked, local ids 0 to 10, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 11
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tag that mapBindings used to locate each view, so the tag is free
        // once lookup is done.
        this.cacheCompleteIcon.setTag(null);
        this.cacheFailed.setTag(null);
        this.itemCacheProgressBar.setTag(null);
        this.mboundView3 = (com.lenovo.hec.vault.views.base.ThumbnailGroupView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.panelContentEmpty.setTag(null);
        this.panelContentFile.setTag(null);
        this.panelMidSize.setTag(null);
        // Ties this binding to the root view; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 by itself satisfies every section mask in executeBindings, because each
                // mask includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is recorded and executeBindings has not yet taken and cleared
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the state variable is accepted; any other id returns false so the caller knows it
        // was not applied, and a value of the wrong type fails at the cast.
        if (BR.state == variableId) {
            setState((com.lenovo.hec.vault.views.MidPanelView.PanelStates) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(com.lenovo.hec.vault.views.MidPanelView.PanelStates State) {
        // The reference is stored before the dirty bit is set, so the pass triggered here reads
        // the new state; a null state binds every view to default values.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration, and case n sets bit 1 shifted
        // left by n; for example isLoading has id 10 and sets 0x400.
        switch (localFieldId) {
            case 0 :
                return onChangeStateEmptyViewShow((ObservableValue) object, fieldId);
            case 1 :
                return onChangeStateListData((ObservableArrayList) object, fieldId);
            case 2 :
                return onChangeStateIsShowCacheComplete((ObservableValue) object, fieldId);
            case 3 :
                return onChangeStateShowFileSize((ObservableValue) object, fieldId);
            case 4 :
                return onChangeStateIsCaching((ObservableValue) object, fieldId);
            case 5 :
                return onChangeStateIsShowCachePaused((ObservableValue) object, fieldId);
            case 6 :
                return onChangeStateTotalProgress((ObservableValue) object, fieldId);
            case 7 :
                return onChangeStateIsNotShowFileCountView((ObservableValue) object, fieldId);
            case 8 :
                return onChangeStateSharehubNewDataSize((ObservableValue) object, fieldId);
            case 9 :
                return onChangeStateIsShowCacheFailed((ObservableValue) object, fieldId);
            case 10 :
                return onChangeStateIsLoading((ObservableValue) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStateEmptyViewShow(ObservableValue StateEmptyViewShow, int fieldId) {
        // Only a BR._all notification marks the field dirty; returning true asks the binding to
        // schedule a rebind, while other property ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 covers list replacement as well as content changes reported with BR._all.
     */
    private boolean onChangeStateListData(ObservableArrayList StateListData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsShowCacheComplete(ObservableValue StateIsShowCacheComplete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateShowFileSize(ObservableValue StateShowFileSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsCaching(ObservableValue StateIsCaching, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsShowCachePaused(ObservableValue StateIsShowCachePaused, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateTotalProgress(ObservableValue StateTotalProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsNotShowFileCountView(ObservableValue StateIsNotShowFileCountView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateSharehubNewDataSize(ObservableValue StateSharehubNewDataSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsShowCacheFailed(ObservableValue StateIsShowCacheFailed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateIsLoading(ObservableValue StateIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x400 also reruns the empty-view section, because that section depends
                    // on the loading value.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mState is read once, so a setState call during this pass cannot mix two state objects.
        MidPanelView.PanelStates state = mState;
        // These defaults apply when state is null or a section is skipped; such values are then
        // either unused or give false, 0 or VISIBLE.
        ObservableArrayList stateListData = null;
        boolean stateListDataSizeGt0 = false;
        boolean stateIsShowCacheCompleteGetValue = false;
        java.lang.String stateShowFileSizeToString = null;
        boolean stateIsCachingGetValue = false;
        int stateTotalProgressGetValue = 0;
        int stateIsNotShowFileCountViewVisibility = 0;
        Drawable stateSharehubNewDataSizeBackground = null;
        boolean stateIsShowCacheFailedGetValue = false;
        boolean stateIsLoadingGetValue = false;
        int stateEmptyViewShowEmptyVisibility = 0;
        int stateEmptyViewShowFileVisibility = 0;
        boolean stateIsShowCachePausedGetValue = false;
        int panelContentEmptyVisibility = 0;
        int panelContentFileVisibility = 0;

        // 0x1fff covers all thirteen low bits, meaning any field change, a new state or
        // invalidateAll.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // 0x1802 is 0x1000 or 0x800 or 0x2: invalidateAll, a new state, or a listData change.
            if ((dirtyFlags & 0x1802L) != 0) {
                if (state != null) {
                    // read state.listData
                    stateListData = state.getListData();
                }
                // Moves the list listener onto the current list object; with a null state it
                // registers null and stops observing the old one.
                updateRegistration(1, stateListData);

                // read state.listData.size() > 0
                stateListDataSizeGt0 = (stateListData != null ? stateListData.size() : 0) > 0;
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                ObservableField stateIsShowCacheComplete = null;
                if (state != null) {
                    // read state.isShowCacheComplete
                    stateIsShowCacheComplete = state.isShowCacheComplete();
                }
                updateRegistration(2, stateIsShowCacheComplete);

                // safeUnbox turns a null observable or null value into false.
                stateIsShowCacheCompleteGetValue = ViewDataBinding.safeUnbox(stateIsShowCacheComplete != null ? (java.lang.Boolean) stateIsShowCacheComplete.get() : null);
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                ObservableField stateShowFileSize = null;
                if (state != null) {
                    // read state.showFileSize
                    stateShowFileSize = state.getShowFileSize();
                }
                updateRegistration(3, stateShowFileSize);

                // read String.valueOf(state.showFileSize.get())
                stateShowFileSizeToString = java.lang.String.valueOf(ViewDataBinding.safeUnbox(stateShowFileSize != null ? (java.lang.Integer) stateShowFileSize.get() : null));
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                ObservableField stateIsCaching = null;
                if (state != null) {
                    // read state.isCaching
                    stateIsCaching = state.isCaching();
                }
                updateRegistration(4, stateIsCaching);

                stateIsCachingGetValue = ViewDataBinding.safeUnbox(stateIsCaching != null ? (java.lang.Boolean) stateIsCaching.get() : null);
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                ObservableField stateTotalProgress = null;
                if (state != null) {
                    // read state.totalProgress
                    stateTotalProgress = state.getTotalProgress();
                }
                updateRegistration(6, stateTotalProgress);

                // A null progress value becomes 0.
                stateTotalProgressGetValue = ViewDataBinding.safeUnbox(stateTotalProgress != null ? (java.lang.Integer) stateTotalProgress.get() : null);
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                ObservableField stateIsNotShowFileCountView = null;
                if (state != null) {
                    // read state.isNotShowFileCountView
                    stateIsNotShowFileCountView = state.isNotShowFileCountView();
                }
                updateRegistration(7, stateIsNotShowFileCountView);

                // The extra bits set below go only into the local copy, never into mDirtyFlags.
                boolean stateIsNotShowFileCountViewGetValue = ViewDataBinding.safeUnbox(stateIsNotShowFileCountView != null ? (java.lang.Boolean) stateIsNotShowFileCountView.get() : null);
                if ((dirtyFlags & 0x1880L) != 0) {
                    if (stateIsNotShowFileCountViewGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                // read state.isNotShowFileCountView.get() ? View.GONE : View.VISIBLE
                stateIsNotShowFileCountViewVisibility = stateIsNotShowFileCountViewGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                ObservableField stateSharehubNewDataSize = null;
                if (state != null) {
                    // read state.sharehubNewDataSize
                    stateSharehubNewDataSize = state.getSharehubNewDataSize();
                }
                updateRegistration(8, stateSharehubNewDataSize);

                // For example a size of 3 selects vault_btn_bg_new_confirm, while 0 or a null
                // value selects vault_btn_bg_confirm.
                boolean stateSharehubNewDataSizeNotZero = ViewDataBinding.safeUnbox(stateSharehubNewDataSize != null ? (java.lang.Integer) stateSharehubNewDataSize.get() : null) != 0;
                if ((dirtyFlags & 0x1900L) != 0) {
                    if (stateSharehubNewDataSizeNotZero) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // read state.sharehubNewDataSize != 0 ? vault_btn_bg_new_confirm : vault_btn_bg_confirm
                stateSharehubNewDataSizeBackground = AppCompatResources.getDrawable(this.mboundView4.getContext(),
                        stateSharehubNewDataSizeNotZero ? R.drawable.vault_btn_bg_new_confirm : R.drawable.vault_btn_bg_confirm);
            }
            if ((dirtyFlags & 0x1a20L) != 0) {
                ObservableField stateIsShowCacheFailed = null;
                if (state != null) {
                    // read state.isShowCacheFailed
                    stateIsShowCacheFailed = state.isShowCacheFailed();
                }
                updateRegistration(9, stateIsShowCacheFailed);

                // A failed cache sets 0x1000000, which skips reading the paused flag; otherwise
                // 0x800000 enables that read.
                stateIsShowCacheFailedGetValue = ViewDataBinding.safeUnbox(stateIsShowCacheFailed != null ? (java.lang.Boolean) stateIsShowCacheFailed.get() : null);
                if ((dirtyFlags & 0x1a20L) != 0) {
                    if (stateIsShowCacheFailedGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1c01L) != 0) {
                ObservableField stateIsLoading = null;
                if (state != null) {
                    // read state.isLoading
                    stateIsLoading = state.isLoading();
                }
                updateRegistration(10, stateIsLoading);

                // Loading sets 0x4100000, which skips the empty-view section; not loading sets
                // 0x2080000, whose bits 0x80000 and 0x2000000 both open that section.
                stateIsLoadingGetValue = ViewDataBinding.safeUnbox(stateIsLoading != null ? (java.lang.Boolean) stateIsLoading.get() : null);
                if ((dirtyFlags & 0x1c01L) != 0) {
                    if (stateIsLoadingGetValue) {
                            dirtyFlags |= 0x4100000L;
                    }
                    else {
                            dirtyFlags |= 0x2080000L;
                    }
                }
            }
        }
        // the empty view flag is only read while not loading
        if ((dirtyFlags & 0x2080000L) != 0) {
            ObservableField stateEmptyViewShow = null;
            if (state != null) {
                // read state.emptyViewShow
                stateEmptyViewShow = state.getEmptyViewShow();
            }
            updateRegistration(0, stateEmptyViewShow);

            // Not loading with emptyViewShow true gives the empty panel VISIBLE and the file panel
            // GONE; false or null gives the reverse.
            boolean stateEmptyViewShowGetValue = ViewDataBinding.safeUnbox(stateEmptyViewShow != null ? (java.lang.Boolean) stateEmptyViewShow.get() : null);
            if ((dirtyFlags & 0x80000L) != 0) {
                if (stateEmptyViewShowGetValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x2000000L) != 0) {
                if (stateEmptyViewShowGetValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

            // read state.emptyViewShow.get() ? View.VISIBLE : View.GONE
            stateEmptyViewShowEmptyVisibility = (dirtyFlags & 0x80000L) != 0 && !stateEmptyViewShowGetValue ? android.view.View.GONE : android.view.View.VISIBLE;

            // read state.emptyViewShow.get() ? View.GONE : View.VISIBLE
            stateEmptyViewShowFileVisibility = (dirtyFlags & 0x2000000L) != 0 && stateEmptyViewShowGetValue ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // the paused flag is only read while the cache has not failed
        if ((dirtyFlags & 0x800000L) != 0) {
            ObservableField stateIsShowCachePaused = null;
            if (state != null) {
                // read state.isShowCachePaused
                stateIsShowCachePaused = state.isShowCachePaused();
            }
            // This registration is reached only on passes where the cache has not failed.
            updateRegistration(5, stateIsShowCachePaused);

            stateIsShowCachePausedGetValue = ViewDataBinding.safeUnbox(stateIsShowCachePaused != null ? (java.lang.Boolean) stateIsShowCachePaused.get() : null);
        }
        // While loading, both content panels are GONE whatever emptyViewShow holds.
        if ((dirtyFlags & 0x1c01L) != 0) {
            // read state.isLoading.get() ? View.GONE : emptyViewShow visibility
            panelContentEmptyVisibility = stateIsLoadingGetValue ? android.view.View.GONE : stateEmptyViewShowEmptyVisibility;
            panelContentFileVisibility = stateIsLoadingGetValue ? android.view.View.GONE : stateEmptyViewShowFileVisibility;
        }
        // When failed is true the indicator is shown; otherwise it shows the paused value read
        // above.
        if ((dirtyFlags & 0x1a20L) != 0) {
            // read state.isShowCacheFailed.get() ? true : state.isShowCachePaused.get()
            if (stateIsShowCacheFailedGetValue) {
                stateIsShowCachePausedGetValue = true;
            }
        }
        else {
            // This value is not applied, because the cacheFailed update below runs under the same
            // mask.
            stateIsShowCachePausedGetValue = false;
        }

        if ((dirtyFlags & 0x1804L) != 0) {
            // Passes the boolean to CommonBindingAdapter.visible for the cache complete icon.
            CommonBindingAdapter.visible(this.cacheCompleteIcon, stateIsShowCacheCompleteGetValue);
        }
        if ((dirtyFlags & 0x1a20L) != 0) {
            CommonBindingAdapter.visible(this.cacheFailed, stateIsShowCachePausedGetValue);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            // The progress bar is driven by isCaching here and by totalProgress in the next
            // section; the two update independently.
            CommonBindingAdapter.visible(this.itemCacheProgressBar, stateIsCachingGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.itemCacheProgressBar.setProgress(stateTotalProgressGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            // The list is handed over as is, possibly null, and the group is given true only when
            // the list has at least one item.
            BindingAdapter.setBitmaps(this.mboundView3, stateListData);
            CommonBindingAdapter.visible(this.mboundView3, stateListDataSizeGt0);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            this.mboundView4.setBackground(stateSharehubNewDataSizeBackground);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            // The text passes through FeatureFlags.setText rather than being set on the view
            // directly.
            FeatureFlags.setText(this.mboundView4, stateShowFileSizeToString);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            this.mboundView4.setVisibility(stateIsNotShowFileCountViewVisibility);
        }
        if ((dirtyFlags & 0x1c01L) != 0) {
            // Both panels are updated together, so they always reflect the same loading and
            // emptyViewShow values.
            this.panelContentEmpty.setVisibility(panelContentEmptyVisibility);
            this.panelContentFile.setVisibility(panelContentFileVisibility);
        }
    }
}
