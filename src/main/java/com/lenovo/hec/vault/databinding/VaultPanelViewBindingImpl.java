/*
 * Binds a PanelView.PanelStates object, a ClickProxy and a RecyclerView adapter onto the vault
 * panel layout and its two included cache tips layouts. Setters and observable field callbacks
 * only set bits in two dirty flag words and request a rebind. executeBindings later copies and
 * clears those words, reads just the state fields whose bits are set, derives visibility, alpha,
 * enabled, text and drawable values from them, and writes those values to the views. Each field
 * read also goes through updateRegistration, so a later change to that field comes back through
 * onFieldChange as a dirty bit. The included bindings are invalidated, checked and executed
 * together with this one.
 */
package com.lenovo.hec.vault.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.content.res.AppCompatResources;
import com.lenovo.filestation.mvi.ui.bind.ClickProxy;
import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.PanelView;

import com.motorola.mobiledesktop.FeatureFlags;

import com.motorola.mobiledesktop.ObservableValue;

/**
 * Concrete binding for the panel layout; the view fields and the mClick, mState and mAdapter
 * variables it reads come from the superclass, while this class adds the dirty-bit bookkeeping and
 * the binding pass.
 */
public class VaultPanelViewBindingImpl extends VaultPanelViewBinding  {

    /**
     * Describes which layouts are included and at which slots of the 34-slot bindings array their
     * bindings are placed.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry no binding expression, so
     * the constructor can still hand them to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two cache tips layouts are included under the root; their bindings take slots 26 and 27.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        // Slot 0 is the root ConstraintLayout; the layout names and resource ids are listed in the
        // same order as their slots, so swapping one array entry without the others mismatches the
        // cast in the constructor.
        sIncludes.setIncludes(0, new int[] {26, 27}, new String[] {"vault_panel_cache_pause_tips", "share_hub_cache_resume_tips"},
            new int[] {R.layout.vault_panel_cache_pause_tips, R.layout.share_hub_cache_resume_tips});
        // Slots 21 to 25 and 28 to 33 are filled only through this table; the constructor casts
        // each slot to a fixed widget type, so a layout change that alters a view's type breaks
        // that cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_exit_select_mode, 21);
        sViewsWithIds.put(R.id.open_icon_tv, 22);
        sViewsWithIds.put(R.id.download_icon_tv, 23);
        sViewsWithIds.put(R.id.copy_icon_tv, 24);
        sViewsWithIds.put(R.id.delete_icon_tv, 25);
        sViewsWithIds.put(R.id.cacheCompleteIcon, 28);
        sViewsWithIds.put(R.id.cache_pause_container, 29);
        sViewsWithIds.put(R.id.cachePausedIcon, 30);
        sViewsWithIds.put(R.id.header_guideline, 31);
        sViewsWithIds.put(R.id.itemCacheProgressBar, 32);
        sViewsWithIds.put(R.id.tips_bottom_space, 33);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views that have no field in the superclass; both take their visibility from
     * state.showLearnMore in executeBindings.
     */
    private final android.widget.ImageView mboundView11;
    private final android.widget.FrameLayout mboundView12;

    // umbrella flag (OR-ed flags from individual fields/bindings)
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second word for branch bits derived during a pass; invalidateAll clears it, and
     * executeBindings fills a local copy of it rather than this field.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;

    /**
     * Entry point used when the layout is inflated; the bindings array it builds is passed to the
     * private constructor.
     */
    public VaultPanelViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 34 passed to mapBindings must match the size given to IncludedLayouts, since both
        // describe the same array of view and include slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the mapped array, passes the typed views to the superclass, keeps the three views only
     * this class needs and starts the first full bind.
     */
    private VaultPanelViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the count of observable slots; it matches the cases 0 to 15 in onFieldChange
        // and the ids given to updateRegistration.
        super(bindingComponent, root, 16
            , (android.widget.ImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.FrameLayout) bindings[29]
            , (VaultPanelCachePauseTipsBinding) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (ShareHubCacheResumeTipsBinding) bindings[27]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.Button) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Space) bindings[33]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[15]
            );
        // Tags on bound views are cleared once mapBindings has used them to locate each view, so
        // the views no longer carry the layout's binding tags.
        this.btnExitSelectModeContainer.setTag(null);
        // Registering the include bindings as children ties their lifecycle owner and binding pass
        // to this binding.
        setContainedBinding(this.cachePauseTips);
        setContainedBinding(this.cacheResumeTips);
        this.copyIconContainer.setTag(null);
        this.deleteIcon.setTag(null);
        this.downloadIcon.setTag(null);
        this.dropdownMenu.setTag(null);
        this.learnMore.setTag(null);
        // The root view sits at slot 0, which is also where sIncludes attaches the two included
        // layouts.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.FrameLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.multiSelectModeContainer.setTag(null);
        this.openIcon.setTag(null);
        this.panelBottomContainer.setTag(null);
        this.panelBtnSelectAll.setTag(null);
        this.panelBtnSelectAllContainer.setTag(null);
        this.panelContentEmpty.setTag(null);
        this.panelEmptyTitle.setTag(null);
        this.recyclerView.setTag(null);
        this.recyclerViewClipboard.setTag(null);
        this.selectModeCountTv.setTag(null);
        this.title.setTag(null);
        this.vaultDivider.setTag(null);
        // Stores this binding on the root view so the same binding can be found again from that
        // view.
        setRootTag(root);
        // Must come last: invalidateAll requests a rebind, and every view it touches has to be
        // assigned and untagged by then.
        invalidateAll();
    }

    /**
     * Forces the next pass to recompute every binding of this layout and of both included layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x80000 is set; the branch masks in executeBindings that test stored
                // bits include 0x80000, so this single bit reaches each of them, and they in turn
                // set the derived bits.
                mDirtyFlags = 0x80000L;
                mDirtyFlags_1 = 0x0L;
        }
        // Children are invalidated outside the lock; their own dirty state is separate from the
        // two words here.
        cachePauseTips.invalidateAll();
        cacheResumeTips.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if either dirty word of this binding or either included binding still has work,
     * so a caller waiting for a settled view tree checks all three.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        // Each child is asked separately, so a pending change inside only one tips layout still
        // counts as pending here.
        if (cachePauseTips.hasPendingBindings() || cacheResumeTips.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id from the generated BR constants to the matching setter; the cast throws
     * ClassCastException if a value of the wrong type is passed for a known id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.click == variableId) {
            setClick((com.lenovo.filestation.mvi.ui.bind.ClickProxy) variable);
        }
        else if (BR.state == variableId) {
            setState((com.lenovo.hec.vault.views.PanelView.PanelStates) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            // Unknown ids are left alone and reported back as false, so callers can try the id on
            // other bindings.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the click proxy, marks bit 0x10000 and requests a rebind; the listener itself is only
     * fetched from the proxy during executeBindings.
     */
    @Override
    public void setClick(com.lenovo.filestation.mvi.ui.bind.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // The lock guards the dirty word against a concurrent executeBindings snapshot; the
            // field write above it happens outside the lock.
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.click);
        // Rebinding is scheduled, not run here, so several setter calls in a row lead to one
        // binding pass.
        super.requestRebind();
    }
    /**
     * Stores the panel state and marks bit 0x20000; that bit is in almost every branch mask, so a
     * new state object re-reads all its observable fields.
     */
    @Override
    public void setState(com.lenovo.hec.vault.views.PanelView.PanelStates State) {
        this.mState = State;
        synchronized(this) {
            // Setting this bit also makes executeBindings call updateRegistration again, which
            // moves the listeners from the old state's fields to the new one's.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    /**
     * Stores the adapter and marks bit 0x40000; only the setAdapter call at the end of
     * executeBindings tests that bit, along with the full-rebind bit.
     */
    @Override
    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The adapter bit is left out of the 0xbffff mask, so a pass started by this setter
            // alone skips every state field read.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration for that field, and the case order must stay in step with those ids.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateEmptyViewShow((ObservableValue) object, fieldId);
            case 1 :
                return onChangeStateSelectedCount((ObservableValue) object, fieldId);
            case 2 :
                return onChangeStateCurrentPageIsClipboard((ObservableValue) object, fieldId);
            case 3 :
                return onChangeStateInSelectMode((ObservableValue) object, fieldId);
            case 4 :
                return onChangeStateAllClipSelected((ObservableValue) object, fieldId);
            case 5 :
                return onChangeStateAllSelected((ObservableValue) object, fieldId);
            case 6 :
                return onChangeStateGreyAllIcons((ObservableValue) object, fieldId);
            case 7 :
                return onChangeStateGreyDownloadIcon((ObservableValue) object, fieldId);
            case 8 :
                return onChangeStateShowDropdownMenu((ObservableValue) object, fieldId);
            case 9 :
                return onChangeStateShowLearnMore((ObservableValue) object, fieldId);
            case 10 :
                return onChangeStateHideSyncIcon((ObservableValue) object, fieldId);
            case 11 :
                return onChangeStateGreyOpenIcon((ObservableValue) object, fieldId);
            case 12 :
                return onChangeStateGreyCopyIcon((ObservableValue) object, fieldId);
            case 13 :
                return onChangeStateShowCopy((ObservableValue) object, fieldId);
            case 14 :
                return onChangeStateHideDownloadIcon((ObservableValue) object, fieldId);
            case 15 :
                return onChangeStateSelectedClipCount((ObservableValue) object, fieldId);
        }
        // Returning false for an unknown slot tells the base class no rebind is needed.
        return false;
    }
    /**
     * Slot 0; bit 0x1 is in mask 0xa0205, which drives panelContentEmpty visibility.
     */
    private boolean onChangeStateEmptyViewShow(ObservableValue State, int fieldId) {
        // Only a change of the whole value, signalled as BR._all, marks the bit; a change notice
        // for any other field id is ignored and reported as false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1; bit 0x2 is in mask 0xa8206, so a count change re-reads the clipboard flag to choose
     * which count text to show.
     */
    private boolean onChangeStateSelectedCount(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2; the clipboard flag feeds the title text, file station visibility, empty title and
     * which count is shown.
     */
    private boolean onChangeStateCurrentPageIsClipboard(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3; bit 0x8 alone in mask 0xa0008 drives the select-mode container, open icon, title,
     * bottom container and divider.
     */
    private boolean onChangeStateInSelectMode(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4; bit 0x10 shares mask 0xa0030 with allSelected, since both feed the select-all text.
     */
    private boolean onChangeStateAllClipSelected(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5; bit 0x20 is in mask 0xa0030 for the select-all text and content description.
     */
    private boolean onChangeStateAllSelected(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6; bit 0x40 appears in the copy, delete, download and open masks, because greying all
     * icons affects each of them.
     */
    private boolean onChangeStateGreyAllIcons(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7; bit 0x80 is in masks 0xb00c0 and 0xa00c0 for the download icon's click, alpha and
     * enabled state.
     */
    private boolean onChangeStateGreyDownloadIcon(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8; bit 0x100 only affects the dropdown menu's visibility.
     */
    private boolean onChangeStateShowDropdownMenu(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9; bit 0x200 drives the learn-more views, the clipboard empty title and the
     * content-empty panel.
     */
    private boolean onChangeStateShowLearnMore(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10; bit 0x400 is in mask 0xa4400, which picks the delete icon's background drawable.
     */
    private boolean onChangeStateHideSyncIcon(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11; bit 0x800 is in the open icon masks 0xb0840 and 0xa0840.
     */
    private boolean onChangeStateGreyOpenIcon(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12; bit 0x1000 is in the copy icon masks 0xb1040 and 0xa1040.
     */
    private boolean onChangeStateGreyCopyIcon(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13; bit 0x2000 only affects the copy icon container's visibility.
     */
    private boolean onChangeStateShowCopy(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14; bit 0x4000 shares mask 0xa4400 with hideSyncIcon, since either one can switch the
     * delete icon's background.
     */
    private boolean onChangeStateHideDownloadIcon(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15; bit 0x8000 is in mask 0xa8206, so the clipboard flag is re-read to decide whether
     * this count is shown.
     */
    private boolean onChangeStateSelectedClipCount(ObservableValue State, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass: computes values only for dirty inputs, then writes each view only
     * when one of its inputs is dirty, so untouched views keep their previous values.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Both words are copied and zeroed under one lock, so a change that arrives mid-pass marks
        // the fields again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0L;
        }
        // Variables are read once into locals so a setter running during the pass cannot swap
        // values between two uses.
        ClickProxy Click = this.mClick;
        PanelView.PanelStates State = this.mState;
        RecyclerView.Adapter Adapter = this.mAdapter;
        View.OnClickListener clickListener;
        // Mask 0xb18c0 covers every input of a view that receives the listener; a null proxy
        // leaves the listener null, so those views get no click handler.
        if ((0xb18c0L & dirtyFlags) != 0L && Click != null) {
            clickListener = Click.getListener();
        } else {
            clickListener = null;
        }
        // Alpha used for greyed icons; 1.0 is used when an icon is active.
        float greyedAlpha = 0.38F;
        boolean stateAllSelectedGetValue;
        Boolean stateGreyAllIconsGet;
        ObservableField<Boolean> stateCurrentPageIsClipboard;
        boolean stateGreyDownloadIconGetValue;
        boolean stateShowLearnMoreGetValue;
        Boolean stateShowLearnMoreGet;
        boolean stateGreyOpenIconGetValue;
        boolean stateGreyCopyIconGetValue;
        float deleteIconAlpha;
        boolean deleteIconEnabled;
        ObservableField<Boolean> stateGreyAllIcons;
        boolean stateGreyAllIconsGetValue;
        String titleText;
        boolean stateHideDownloadIconGetValue;
        int titleVisibility;
        boolean stateCurrentPageIsClipboardGetValue;
        Boolean stateCurrentPageIsClipboardGet;
        int fileStationVisibility;
        boolean stateEmptyViewShowGetValue;
        int copyIconContainerVisibility;
        int mboundView11Visibility;
        int dropdownMenuVisibility;
        ObservableField<Boolean> stateShowLearnMore;
        int learnMoreVisibility;
        int multiSelectModeVisibility;
        boolean stateInSelectModeGetValue;
        // Mask 0xbffff is every bit except the adapter bit, so a pass started only by setAdapter
        // skips all state reads and uses the defaults in the else branch.
        if ((0xbffffL & dirtyFlags) != 0L) {
            // The content-empty panel depends on emptyViewShow, the clipboard flag and
            // showLearnMore, so a change to any of them, to state or a full rebind, lands here.
            long emptyViewShowDirty = dirtyFlags & 0xa0205L;
            if (emptyViewShowDirty != 0L) {
                ObservableField<Boolean> stateEmptyViewShow;
                // A null state gives a null field, which safeUnbox turns into false below.
                if (State != null) {
                    // read state.emptyViewShow
                    stateEmptyViewShow = State.getEmptyViewShow();
                } else {
                    stateEmptyViewShow = null;
                }
                // Registers a listener on this field at slot 0, replacing any earlier field in
                // that slot; passing null drops the registration.
                updateRegistration(0, stateEmptyViewShow);
                // safeUnbox returns false for a null Boolean, so a missing value counts as not
                // showing the empty view.
                stateEmptyViewShowGetValue = safeUnbox(stateEmptyViewShow != null ? stateEmptyViewShow.get() : null);
                if (emptyViewShowDirty != 0L) {
                    // A false value sets bit 0x400 in the second word; that bit later causes the
                    // clipboard flag and showLearnMore to be consulted for the content-empty
                    // panel.
                    if (stateEmptyViewShowGetValue) {
                        dirtyFlags_1 |= 0x800L;
                    } else {
                        dirtyFlags_1 |= 0x400L;
                    }
                }
            } else {
                stateEmptyViewShowGetValue = false;
            }
            // Mask 0xa8206 gathers every input that needs the clipboard flag: title, empty title,
            // selected counts and showLearnMore.
            if ((dirtyFlags & 0xa8206L) != 0L) {
                if (State != null) {
                    // read state.currentPageIsClipboard
                    stateCurrentPageIsClipboard = State.getCurrentPageIsClipboard();
                } else {
                    stateCurrentPageIsClipboard = null;
                }
                updateRegistration(2, stateCurrentPageIsClipboard);
                if (stateCurrentPageIsClipboard != null) {
                    stateCurrentPageIsClipboardGet = stateCurrentPageIsClipboard.get();
                } else {
                    stateCurrentPageIsClipboardGet = null;
                }
                stateCurrentPageIsClipboardGetValue = safeUnbox(stateCurrentPageIsClipboardGet);
                // When true, bits are set that later make the clipboard empty title read
                // showLearnMore; when false, the plain empty-content title is used instead.
                if ((dirtyFlags & 0xa0204L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags_1 |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags_1 |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xa0004L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x2000000008000000L;
                    } else {
                        dirtyFlags |= 0x1000000004000000L;
                    }
                }
                // Bit 0x400 means emptyViewShow was false; a true clipboard flag here sets the bit
                // that makes the later block read showLearnMore.
                if ((dirtyFlags_1 & 0x400L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                // Chooses which count is read later: second-word bit 0x80 reads selectedClipCount,
                // 0x40 reads selectedCount.
                if ((dirtyFlags & 0xa8006L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags_1 |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xa0004L) != 0L) {
                    // 8 is View.GONE and 0 is View.VISIBLE; for example a clipboard page gives 8,
                    // which hides the download icon and file list.
                    fileStationVisibility = stateCurrentPageIsClipboardGetValue ? 8 : 0;
                    // Title resource follows the same flag: clipboard when true, file_station when
                    // false.
                    titleText = title.getResources().getString(stateCurrentPageIsClipboardGetValue ? R.string.clipboard : R.string.file_station);
                } else {
                    titleText = null;
                    fileStationVisibility = 0;
                }
            } else {
                // Defaults used when no clipboard-dependent input is dirty; the views they would
                // feed are not written in that case.
                stateCurrentPageIsClipboard = null;
                titleText = null;
                stateCurrentPageIsClipboardGet = null;
                stateCurrentPageIsClipboardGetValue = false;
                fileStationVisibility = 0;
            }
            // Select mode depends only on its own field, state and full rebind.
            long inSelectModeDirty = dirtyFlags & 0xa0008L;
            if (inSelectModeDirty != 0L) {
                ObservableField<Boolean> stateInSelectMode;
                if (State != null) {
                    // read state.inSelectMode
                    stateInSelectMode = State.getInSelectMode();
                } else {
                    stateInSelectMode = null;
                }
                updateRegistration(3, stateInSelectMode);
                stateInSelectModeGetValue = safeUnbox(stateInSelectMode != null ? stateInSelectMode.get() : null);
                if (inSelectModeDirty != 0L) {
                    // Records the select-mode value as a branch bit; no view write depends on
                    // which of the two is set.
                    dirtyFlags |= stateInSelectModeGetValue ? 8796095119360L : 4398047559680L;
                }
                // For example inSelectMode true gives 0, showing the select-mode container and
                // open icon, while the title below gets 8.
                if (stateInSelectModeGetValue) {
                    multiSelectModeVisibility = 0;
                } else {
                    multiSelectModeVisibility = 8;
                }
                if (stateInSelectModeGetValue) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                stateInSelectModeGetValue = false;
                multiSelectModeVisibility = 0;
                titleVisibility = 0;
            }
            // Both select-all fields share this mask, but only allSelected is read here;
            // allClipSelected is read later and only when allSelected is false.
            long allSelectedDirty = dirtyFlags & 0xa0030L;
            if (allSelectedDirty != 0L) {
                ObservableField<Boolean> stateAllSelected;
                if (State != null) {
                    // read state.allSelected
                    stateAllSelected = State.getAllSelected();
                } else {
                    stateAllSelected = null;
                }
                updateRegistration(5, stateAllSelected);
                stateAllSelectedGetValue = safeUnbox(stateAllSelected != null ? stateAllSelected.get() : null);
                // A false value sets the bit that the conditional block below tests before reading
                // allClipSelected.
                if (allSelectedDirty != 0L) {
                    if (stateAllSelectedGetValue) {
                        dirtyFlags |= 0x2000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
            } else {
                stateAllSelectedGetValue = false;
            }
            // Mask 0xb0040 includes click, because delete icon clickability depends on
            // greyAllIcons.
            long greyAllIconsDirty = dirtyFlags & 0xb0040L;
            if (greyAllIconsDirty != 0L) {
                if (State != null) {
                    // read state.greyAllIcons
                    stateGreyAllIcons = State.getGreyAllIcons();
                } else {
                    stateGreyAllIcons = null;
                }
                updateRegistration(6, stateGreyAllIcons);
                if (stateGreyAllIcons != null) {
                    stateGreyAllIconsGet = stateGreyAllIcons.get();
                } else {
                    stateGreyAllIconsGet = null;
                }
                stateGreyAllIconsGetValue = safeUnbox(stateGreyAllIconsGet);
                // Marks the greyed or active branch in the second word; the views are written from
                // the locals computed here.
                if (greyAllIconsDirty != 0L) {
                    if (stateGreyAllIconsGetValue) {
                        dirtyFlags_1 |= 0x200L;
                    } else {
                        dirtyFlags_1 |= 0x100L;
                    }
                }
                // Alpha and enabled state use the narrower mask 0xa0040 without click, since a new
                // listener alone does not change them.
                long deleteIconAlphaDirty = dirtyFlags & 0xa0040L;
                if (deleteIconAlphaDirty != 0L) {
                    if (stateGreyAllIconsGetValue) {
                        dirtyFlags_1 |= 0x2000L;
                    } else {
                        dirtyFlags_1 |= 0x1000L;
                    }
                }
                // Delete is enabled exactly when icons are not greyed; for example greyAllIcons
                // true gives enabled false and alpha 0.38.
                deleteIconEnabled = !stateGreyAllIconsGetValue;
                if (deleteIconAlphaDirty != 0L) {
                    if (stateGreyAllIconsGetValue) {
                        deleteIconAlpha = 0.38F;
                    } else {
                        deleteIconAlpha = 1.0F;
                    }
                } else {
                    deleteIconAlpha = 0.0F;
                }
            } else {
                deleteIconAlpha = 0.0F;
                stateGreyAllIconsGet = null;
                stateGreyAllIcons = null;
                stateGreyAllIconsGetValue = false;
                deleteIconEnabled = false;
            }
            // Only greyDownloadIcon is read here; when it is false the branch bit set below makes
            // the later block read greyAllIcons as well.
            long greyDownloadIconDirty = dirtyFlags & 0xb00c0L;
            if (greyDownloadIconDirty != 0L) {
                ObservableField<Boolean> stateGreyDownloadIcon;
                if (State != null) {
                    // read state.greyDownloadIcon
                    stateGreyDownloadIcon = State.getGreyDownloadIcon();
                } else {
                    stateGreyDownloadIcon = null;
                }
                updateRegistration(7, stateGreyDownloadIcon);
                stateGreyDownloadIconGetValue = safeUnbox(stateGreyDownloadIcon != null ? stateGreyDownloadIcon.get() : null);
                if (greyDownloadIconDirty != 0L) {
                    // The false branch sets a bit in mask 0x105000100400000, which the later block
                    // uses to re-read greyAllIcons.
                    dirtyFlags |= stateGreyDownloadIconGetValue ? 2251799813685248L : 1125899906842624L;
                }
            } else {
                stateGreyDownloadIconGetValue = false;
            }
            // The dropdown menu depends only on showDropdownMenu, state and full rebind.
            long showDropdownMenuDirty = dirtyFlags & 0xa0100L;
            if (showDropdownMenuDirty != 0L) {
                ObservableField<Boolean> stateShowDropdownMenu;
                if (State != null) {
                    // read state.showDropdownMenu
                    stateShowDropdownMenu = State.getShowDropdownMenu();
                } else {
                    stateShowDropdownMenu = null;
                }
                updateRegistration(8, stateShowDropdownMenu);
                boolean stateShowDropdownMenuGetValue = safeUnbox(stateShowDropdownMenu != null ? stateShowDropdownMenu.get() : null);
                if (showDropdownMenuDirty != 0L) {
                    dirtyFlags_1 |= stateShowDropdownMenuGetValue ? 2L : 1L;
                }
                // Shows the dropdown menu only when the field is true; a null field counts as
                // false and hides it.
                if (!stateShowDropdownMenuGetValue) {
                    dropdownMenuVisibility = 8;
                } else {
                    dropdownMenuVisibility = 0;
                }
            } else {
                dropdownMenuVisibility = 0;
            }
            // showLearnMore is read here for the learn-more views; the clipboard empty title
            // re-reads it later when needed.
            long showLearnMoreDirty = dirtyFlags & 0xa0200L;
            if (showLearnMoreDirty != 0L) {
                if (State != null) {
                    // read state.showLearnMore
                    stateShowLearnMore = State.getShowLearnMore();
                } else {
                    stateShowLearnMore = null;
                }
                updateRegistration(9, stateShowLearnMore);
                if (stateShowLearnMore != null) {
                    stateShowLearnMoreGet = stateShowLearnMore.get();
                } else {
                    stateShowLearnMoreGet = null;
                }
                stateShowLearnMoreGetValue = safeUnbox(stateShowLearnMoreGet);
                // Branch bits 0x8 and 0x4 in the second word record the value for this pass.
                if (showLearnMoreDirty != 0L) {
                    long learnMoreFlag_1;
                    if (stateShowLearnMoreGetValue) {
                        dirtyFlags |= 0x800000000L;
                        learnMoreFlag_1 = 8L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                        learnMoreFlag_1 = 4L;
                    }
                    dirtyFlags_1 |= learnMoreFlag_1;
                }
                // Second-word bit 0x8000 means the page is the clipboard; the bit set here records
                // which empty title applies.
                if ((dirtyFlags_1 & 0x8000L) != 0L) {
                    dirtyFlags |= stateShowLearnMoreGetValue ? 35184372088832L : 17592186044416L;
                }
                // The two bound views take opposite visibility: with showLearnMore true,
                // mboundView11 is GONE while learnMore and mboundView12 become VISIBLE.
                if (stateShowLearnMoreGetValue) {
                    mboundView11Visibility = 8;
                } else {
                    mboundView11Visibility = 0;
                }
                if (!stateShowLearnMoreGetValue) {
                    learnMoreVisibility = 8;
                } else {
                    learnMoreVisibility = 0;
                }
            } else {
                stateShowLearnMoreGet = null;
                mboundView11Visibility = 0;
                stateShowLearnMore = null;
                stateShowLearnMoreGetValue = false;
                learnMoreVisibility = 0;
            }
            // Mask 0xb0840 covers the open icon's click and enabled state; greyAllIcons is read
            // later if greyOpenIcon is false.
            long greyOpenIconDirty = dirtyFlags & 0xb0840L;
            if (greyOpenIconDirty != 0L) {
                ObservableField<Boolean> stateGreyOpenIcon;
                if (State != null) {
                    // read state.greyOpenIcon
                    stateGreyOpenIcon = State.getGreyOpenIcon();
                } else {
                    stateGreyOpenIcon = null;
                }
                updateRegistration(11, stateGreyOpenIcon);
                stateGreyOpenIconGetValue = safeUnbox(stateGreyOpenIcon != null ? stateGreyOpenIcon.get() : null);
                if (greyOpenIconDirty != 0L) {
                    // The false branch sets a bit that the later block tests before re-reading
                    // greyAllIcons.
                    dirtyFlags |= stateGreyOpenIconGetValue ? 144115188075855872L : 72057594037927936L;
                }
            } else {
                stateGreyOpenIconGetValue = false;
            }
            // Mask 0xb1040 covers the copy icon's click and enabled state, with the same pattern
            // as the open icon.
            long greyCopyIconDirty = dirtyFlags & 0xb1040L;
            if (greyCopyIconDirty != 0L) {
                ObservableField<Boolean> stateGreyCopyIcon;
                if (State != null) {
                    // read state.greyCopyIcon
                    stateGreyCopyIcon = State.getGreyCopyIcon();
                } else {
                    stateGreyCopyIcon = null;
                }
                updateRegistration(12, stateGreyCopyIcon);
                stateGreyCopyIconGetValue = safeUnbox(stateGreyCopyIcon != null ? stateGreyCopyIcon.get() : null);
                if (greyCopyIconDirty != 0L) {
                    // The false branch sets a bit inside mask 0x105000100400000 so that
                    // greyAllIcons is fetched in the later block.
                    dirtyFlags |= stateGreyCopyIconGetValue ? 8388608L : 4194304L;
                }
            } else {
                stateGreyCopyIconGetValue = false;
            }
            // Copy container visibility depends only on showCopy, state and full rebind.
            long showCopyDirty = 0xa2000L & dirtyFlags;
            if (showCopyDirty != 0L) {
                ObservableField<Boolean> stateShowCopy;
                if (State != null) {
                    // read state.showCopy
                    stateShowCopy = State.getShowCopy();
                } else {
                    stateShowCopy = null;
                }
                updateRegistration(13, stateShowCopy);
                boolean stateShowCopyGetValue = safeUnbox(stateShowCopy != null ? stateShowCopy.get() : null);
                if (showCopyDirty != 0L) {
                    // The true branch uses Long.MIN_VALUE, the top bit of the word; no view write
                    // below depends on it.
                    dirtyFlags |= stateShowCopyGetValue ? Long.MIN_VALUE : 4611686018427387904L;
                }
                // Shows the copy container only when showCopy is true; false or null hides it.
                if (!stateShowCopyGetValue) {
                    copyIconContainerVisibility = 8;
                } else {
                    copyIconContainerVisibility = 0;
                }
            } else {
                copyIconContainerVisibility = 0;
            }
            // Only hideDownloadIcon is read here; when it is false the bit set below makes the
            // later block read hideSyncIcon.
            long hideDownloadIconDirty = dirtyFlags & 0xa4400L;
            if (hideDownloadIconDirty != 0L) {
                ObservableField<Boolean> stateHideDownloadIcon;
                if (State != null) {
                    // read state.hideDownloadIcon
                    stateHideDownloadIcon = State.getHideDownloadIcon();
                } else {
                    stateHideDownloadIcon = null;
                }
                updateRegistration(14, stateHideDownloadIcon);
                stateHideDownloadIconGetValue = safeUnbox(stateHideDownloadIcon != null ? stateHideDownloadIcon.get() : null);
                if (hideDownloadIconDirty != 0L) {
                    // The false branch sets a bit that the conditional block tests before reading
                    // hideSyncIcon.
                    dirtyFlags |= stateHideDownloadIconGetValue ? 8589934592L : 4294967296L;
                }
            } else {
                stateHideDownloadIconGetValue = false;
            }
        } else {
            // Defaults when only the adapter changed; none of the view writes that use them will
            // run in that pass.
            deleteIconAlpha = 0.0F;
            stateGreyCopyIconGetValue = false;
            dropdownMenuVisibility = 0;
            learnMoreVisibility = 0;
            deleteIconEnabled = false;
            mboundView11Visibility = 0;
            multiSelectModeVisibility = 0;
            stateHideDownloadIconGetValue = false;
            fileStationVisibility = 0;
            copyIconContainerVisibility = 0;
            titleText = null;
            stateCurrentPageIsClipboardGet = null;
            stateEmptyViewShowGetValue = false;
            stateCurrentPageIsClipboard = null;
            stateGreyAllIcons = null;
            stateCurrentPageIsClipboardGetValue = false;
            stateAllSelectedGetValue = false;
            stateShowLearnMore = null;
            stateGreyAllIconsGetValue = false;
            stateGreyDownloadIconGetValue = false;
            stateGreyAllIconsGet = null;
            titleVisibility = 0;
            stateInSelectModeGetValue = false;
            stateShowLearnMoreGetValue = false;
            stateGreyOpenIconGetValue = false;
            stateShowLearnMoreGet = null;
        }
        // values that are only read when a conditional flag was set above
        boolean stateHideSyncIconGetValue;
        boolean stateAllClipSelectedGetValue;
        // Runs only if an earlier branch set a bit asking for a deferred read, or emptyViewShow
        // was false; for example greyCopyIcon false sets a bit in this mask so greyAllIcons is
        // fetched.
        if ((dirtyFlags & 0x105000100400000L) == 0L && (dirtyFlags_1 & 0x400L) == 0L) {
            stateAllClipSelectedGetValue = false;
            stateHideSyncIconGetValue = false;
        } else {
            // Needed because a change to emptyViewShow alone (bit 0x1) is outside mask 0xa8206, so
            // the clipboard flag may not have been read above.
            if ((dirtyFlags_1 & 0x400L) != 0L) {
                // Falls back to the field from the first block when state is null; this keeps slot
                // 2 registered to the same field either way.
                ObservableField<Boolean> currentPageIsClipboard = State != null ? State.getCurrentPageIsClipboard() : stateCurrentPageIsClipboard;
                updateRegistration(2, currentPageIsClipboard);
                stateCurrentPageIsClipboardGetValue = safeUnbox(currentPageIsClipboard != null ? currentPageIsClipboard.get() : stateCurrentPageIsClipboardGet);
                if ((dirtyFlags & 0xa0204L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags_1 |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                        dirtyFlags_1 |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xa0004L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x2000000008000000L;
                    } else {
                        dirtyFlags |= 0x1000000004000000L;
                    }
                }
                if ((dirtyFlags_1 & 0x400L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if ((dirtyFlags & 0xa8006L) != 0L) {
                    if (stateCurrentPageIsClipboardGetValue) {
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags_1 |= 0x40L;
                    }
                }
            }
            // allClipSelected is read only when allSelected was false; if allSelected is true the
            // select-all text is already decided.
            if ((dirtyFlags & 0x1000000000000L) != 0L) {
                ObservableField<Boolean> stateAllClipSelected;
                if (State != null) {
                    // read state.allClipSelected
                    stateAllClipSelected = State.getAllClipSelected();
                } else {
                    stateAllClipSelected = null;
                }
                updateRegistration(4, stateAllClipSelected);
                stateAllClipSelectedGetValue = safeUnbox(stateAllClipSelected != null ? stateAllClipSelected.get() : null);
            } else {
                stateAllClipSelectedGetValue = false;
            }
            // Re-reads greyAllIcons when a per-icon grey flag was false, because that icon's mask
            // need not include bit 0x40; for example a change to greyCopyIcon alone skips the
            // first read.
            if ((dirtyFlags & 0x104000000400000L) != 0L) {
                // Falls back to the field from the first block so slot 6 stays registered to the
                // same field when state is null.
                ObservableField<Boolean> greyAllIcons = State != null ? State.getGreyAllIcons() : stateGreyAllIcons;
                updateRegistration(6, greyAllIcons);
                stateGreyAllIconsGetValue = safeUnbox(greyAllIcons != null ? greyAllIcons.get() : stateGreyAllIconsGet);
                if ((dirtyFlags & 0xb0040L) != 0L) {
                    if (stateGreyAllIconsGetValue) {
                        dirtyFlags_1 |= 0x200L;
                    } else {
                        dirtyFlags_1 |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xa0040L) != 0L) {
                    dirtyFlags_1 = stateGreyAllIconsGetValue ? dirtyFlags_1 | 0x2000L : dirtyFlags_1 | 0x1000L;
                }
            }
            // hideSyncIcon is read only when hideDownloadIcon was false, since a true
            // hideDownloadIcon already decides the delete background.
            if ((0x100000000L & dirtyFlags) != 0L) {
                ObservableField<Boolean> stateHideSyncIcon;
                if (State != null) {
                    // read state.hideSyncIcon
                    stateHideSyncIcon = State.getHideSyncIcon();
                } else {
                    stateHideSyncIcon = null;
                }
                updateRegistration(10, stateHideSyncIcon);
                stateHideSyncIconGetValue = safeUnbox(stateHideSyncIcon != null ? stateHideSyncIcon.get() : null);
            } else {
                stateHideSyncIconGetValue = false;
            }
        }
        boolean copyIconEnabled;
        float copyIconAlpha;
        // The copy icon is greyed when greyCopyIcon or greyAllIcons is true; greyAllIcons is only
        // consulted when greyCopyIcon is false.
        if ((dirtyFlags & 0xb1040L) != 0L) {
            boolean copyIconGreyed;
            if (stateGreyCopyIconGetValue) {
                copyIconGreyed = true;
            } else {
                copyIconGreyed = stateGreyAllIconsGetValue;
            }
            if ((dirtyFlags & 0xa1040L) != 0L) {
                dirtyFlags |= copyIconGreyed ? 536870912L : 268435456L;
            }
            if ((dirtyFlags & 0xb1040L) != 0L) {
                dirtyFlags |= copyIconGreyed ? 2147483648L : 1073741824L;
            }
            copyIconEnabled = !copyIconGreyed;
            // For example greyCopyIcon false and greyAllIcons true give greyed true, so alpha 0.38
            // and enabled false; alpha stays 0.0 when only click changed, and that value is not
            // written.
            copyIconAlpha = (dirtyFlags & 0xa1040L) != 0L ? copyIconGreyed ? 0.38F : 1.0F : 0.0F;
        } else {
            copyIconAlpha = 0.0F;
            copyIconEnabled = false;
        }
        // Either hideDownloadIcon or hideSyncIcon being true selects the download_button_state
        // drawable; both false select delete_button_state.
        long deleteIconBackgroundDirty = dirtyFlags & 0xa4400L;
        Drawable deleteIconBackground;
        if (deleteIconBackgroundDirty != 0L) {
            // Overwriting the local is intended: a true hideDownloadIcon stands in for
            // hideSyncIcon, which was not read in that case.
            if (stateHideDownloadIconGetValue) {
                stateHideSyncIconGetValue = true;
            }
            if (deleteIconBackgroundDirty != 0L) {
                dirtyFlags |= stateHideSyncIconGetValue ? 140737488355328L : 70368744177664L;
            }
            Context context;
            int backgroundRes;
            if (stateHideSyncIconGetValue) {
                context = this.deleteIcon.getContext();
                backgroundRes = R.drawable.download_button_state;
            } else {
                context = this.deleteIcon.getContext();
                backgroundRes = R.drawable.delete_button_state;
            }
            // AppCompatResources.getDrawable resolves the drawable through the delete icon's own
            // context, so theme attributes in it follow that view.
            deleteIconBackground = AppCompatResources.getDrawable(context, backgroundRes);
        } else {
            deleteIconBackground = null;
        }
        // Select-all text and description come from allSelected first, then allClipSelected.
        long selectAllDirty = dirtyFlags & 0xa0030L;
        String selectAllContentDescription;
        String selectAllText;
        if (selectAllDirty != 0L) {
            // Either flag being true shows deselect-all; for example allSelected false and
            // allClipSelected true still gives panel_deselect_all.
            if (stateAllSelectedGetValue) {
                stateAllClipSelectedGetValue = true;
            }
            if (selectAllDirty != 0L) {
                dirtyFlags |= stateAllClipSelectedGetValue ? 585467951558164480L : 292733975779082240L;
            }
            // The button text and the container's content description use the same string, so
            // screen readers announce what the button shows.
            selectAllText = stateAllClipSelectedGetValue ? panelBtnSelectAll.getResources().getString(R.string.panel_deselect_all)
                    : panelBtnSelectAll.getResources().getString(R.string.panel_select_all);
            if (stateAllClipSelectedGetValue) {
                selectAllContentDescription = panelBtnSelectAllContainer.getResources().getString(R.string.panel_deselect_all);
            } else {
                selectAllContentDescription = panelBtnSelectAllContainer.getResources().getString(R.string.panel_select_all);
            }
        } else {
            selectAllContentDescription = null;
            selectAllText = null;
        }
        // The download icon is greyed when greyDownloadIcon or greyAllIcons is true, in the same
        // way as the copy icon.
        long downloadIconDirty = dirtyFlags & 0xb00c0L;
        boolean downloadIconEnabled;
        float downloadIconAlpha;
        if (downloadIconDirty != 0L) {
            boolean downloadIconGreyed;
            if (stateGreyDownloadIconGetValue) {
                downloadIconGreyed = true;
            } else {
                downloadIconGreyed = stateGreyAllIconsGetValue;
            }
            if (downloadIconDirty != 0L) {
                dirtyFlags |= downloadIconGreyed ? 549755813888L : 274877906944L;
            }
            if ((dirtyFlags & 0xa00c0L) != 0L) {
                dirtyFlags |= downloadIconGreyed ? 36028797018963968L : 18014398509481984L;
            }
            // Enabled is the opposite of greyed and is used for both setEnabled and setClickable
            // below.
            downloadIconEnabled = !downloadIconGreyed;
            if ((dirtyFlags & 0xa00c0L) != 0L) {
                downloadIconAlpha = downloadIconGreyed ? 0.38F : 1.0F;
            } else {
                downloadIconAlpha = 0.0F;
            }
        } else {
            downloadIconAlpha = 0.0F;
            downloadIconEnabled = false;
        }
        // The open icon is computed last among the icons because it overwrites
        // stateGreyAllIconsGetValue; moving it before copy, delete or download would grey those
        // whenever greyOpenIcon is true.
        long openIconDirty = dirtyFlags & 0xb0840L;
        float openIconAlpha;
        boolean openIconEnabled;
        if (openIconDirty != 0L) {
            if (stateGreyOpenIconGetValue) {
                stateGreyAllIconsGetValue = true;
            }
            if (openIconDirty != 0L) {
                dirtyFlags |= stateGreyAllIconsGetValue ? 137438953472L : 68719476736L;
            }
            long openIconAlphaDirty = dirtyFlags & 0xa0840L;
            if (openIconAlphaDirty != 0L) {
                dirtyFlags_1 |= stateGreyAllIconsGetValue ? 32L : 16L;
            }
            openIconEnabled = !stateGreyAllIconsGetValue;
            if (openIconAlphaDirty != 0L) {
                // For example greyOpenIcon true gives alpha 0.38 and enabled false regardless of
                // greyAllIcons.
                openIconAlpha = !stateGreyAllIconsGetValue ? 1.0F : greyedAlpha;
            } else {
                openIconAlpha = 0.0F;
            }
        } else {
            openIconAlpha = 0.0F;
            openIconEnabled = false;
        }
        String selectedCountText;
        // Second-word bit 0x40 is set only when the page is not the clipboard, so selectedCount is
        // read only for the file view.
        if ((dirtyFlags_1 & 0x40L) != 0L) {
            ObservableField<Integer> stateSelectedCount;
            if (State != null) {
                // read state.selectedCount
                stateSelectedCount = State.getSelectedCount();
            } else {
                stateSelectedCount = null;
            }
            updateRegistration(1, stateSelectedCount);
            // A null count unboxes to 0, so the text becomes "0" rather than empty.
            selectedCountText = String.valueOf(safeUnbox(stateSelectedCount != null ? stateSelectedCount.get() : null));
        } else {
            selectedCountText = null;
        }
        boolean recyclerViewClipboardVisible;
        String emptyTitleText;
        // The bits tested here are set only when the clipboard flag is true, so this block handles
        // the clipboard page's empty title and list.
        if ((dirtyFlags & 0x20002000000L) == 0L && (dirtyFlags_1 & 0x8000L) == 0L) {
            emptyTitleText = null;
            recyclerViewClipboardVisible = false;
        } else {
            // showLearnMore is re-read because a change to the clipboard flag alone (0x4) is
            // outside mask 0xa0200, so the first read may have been skipped.
            if (State != null) {
                stateShowLearnMore = State.getShowLearnMore();
            }
            updateRegistration(9, stateShowLearnMore);
            stateShowLearnMoreGetValue = safeUnbox(stateShowLearnMore != null ? stateShowLearnMore.get() : stateShowLearnMoreGet);
            if ((dirtyFlags & 0xa0200L) != 0L) {
                long learnMoreFlag_1;
                if (stateShowLearnMoreGetValue) {
                    dirtyFlags |= 0x800000000L;
                    learnMoreFlag_1 = 8L;
                } else {
                    dirtyFlags |= 0x400000000L;
                    learnMoreFlag_1 = 4L;
                }
                dirtyFlags_1 |= learnMoreFlag_1;
            }
            // Second-word bit 0x8000 means the page is the clipboard; only then is the
            // clipboard-specific empty title chosen.
            long clipboardEmptyTitleFlag_1 = dirtyFlags_1 & 0x8000L;
            if (clipboardEmptyTitleFlag_1 != 0L) {
                dirtyFlags |= stateShowLearnMoreGetValue ? 35184372088832L : 17592186044416L;
            }
            // For example showLearnMore true gives enable_clipboard_desc, false gives
            // clipboard_empty_conent.
            if (clipboardEmptyTitleFlag_1 != 0L) {
                emptyTitleText = panelEmptyTitle.getResources()
                        .getString(stateShowLearnMoreGetValue ? R.string.enable_clipboard_desc : R.string.clipboard_empty_conent);
            } else {
                emptyTitleText = null;
            }
            // On the clipboard page the clipboard list is shown only when learn-more is hidden.
            if ((dirtyFlags & 0x2000000L) != 0L) {
                recyclerViewClipboardVisible = !stateShowLearnMoreGetValue;
            } else {
                recyclerViewClipboardVisible = false;
            }
        }
        String selectedClipCountText;
        // Second-word bit 0x80 is set only on the clipboard page, so selectedClipCount is read
        // only there.
        if ((dirtyFlags_1 & 0x80L) != 0L) {
            ObservableField<Integer> stateSelectedClipCount;
            if (State != null) {
                // read state.selectedClipCount
                stateSelectedClipCount = State.getSelectedClipCount();
            } else {
                stateSelectedClipCount = null;
            }
            updateRegistration(15, stateSelectedClipCount);
            // As with selectedCount, a null value gives the text "0".
            selectedClipCountText = String.valueOf(safeUnbox(stateSelectedClipCount != null ? stateSelectedClipCount.get() : null));
        } else {
            selectedClipCountText = null;
        }
        // Empty title and clipboard list depend on state, full rebind, showLearnMore and the
        // clipboard flag.
        long emptyTitleDirty = dirtyFlags & 0xa0204L;
        // The mask leaves out the top bit, so the masked value is never negative and only a
        // nonzero result matters here.
        int emptyTitleCompare = emptyTitleDirty < 0L ? -1 : emptyTitleDirty == 0L ? 0 : 1;
        if (emptyTitleCompare != 0) {
            // On the file station page the clipboard list is hidden and the title is
            // panel_empty_content, replacing any clipboard values from above.
            if (!stateCurrentPageIsClipboardGetValue) {
                recyclerViewClipboardVisible = false;
            }
            if (!stateCurrentPageIsClipboardGetValue) {
                emptyTitleText = panelEmptyTitle.getResources().getString(R.string.panel_empty_content);
            }
        } else {
            emptyTitleText = null;
            recyclerViewClipboardVisible = false;
        }
        // From here on the learn-more value only counts toward the content-empty panel when
        // emptyViewShow was false and the page is the clipboard.
        if ((dirtyFlags_1 & 0x400L) == 0L || !stateCurrentPageIsClipboardGetValue) {
            stateShowLearnMoreGetValue = false;
        }
        long selectModeCountDirty = dirtyFlags & 0xa8006L;
        // Picks the count for the page; for example a clipboard page with selectedClipCount 3
        // shows "3", while the file page shows selectedCount.
        String selectModeCountText = selectModeCountDirty != 0L ? stateCurrentPageIsClipboardGetValue ? selectedClipCountText : selectedCountText : null;
        long contentEmptyDirty = dirtyFlags & 0xa0205L;
        boolean panelContentEmptyVisible;
        // The content-empty panel shows when emptyViewShow is true, or when it is false on the
        // clipboard page with showLearnMore true.
        if (contentEmptyDirty != 0L) {
            panelContentEmptyVisible = stateEmptyViewShowGetValue ? true : stateShowLearnMoreGetValue;
        } else {
            panelContentEmptyVisible = false;
        }
        // These three views take the listener only when click or full rebind is dirty, as their
        // clickability never changes here.
        if ((dirtyFlags & 0x90000L) != 0L) {
            this.btnExitSelectModeContainer.setOnClickListener(clickListener);
            this.dropdownMenu.setOnClickListener(clickListener);
            this.panelBtnSelectAllContainer.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xa1040L) != 0L) {
            // setAlpha needs API 11, so the call is guarded by the build SDK level; enabled state
            // is set on all levels.
            if (getBuildSdkInt() >= 11) {
                this.copyIconContainer.setAlpha(copyIconAlpha);
            }
            this.copyIconContainer.setEnabled(copyIconEnabled);
        }
        // Visibility is written only when showCopy, state or full rebind changed.
        if ((dirtyFlags & 0xa2000L) != 0L) {
            this.copyIconContainer.setVisibility(copyIconContainerVisibility);
        }
        // The copy container gets the listener and its clickability together, so a greyed
        // container ignores taps even with a listener set.
        if ((dirtyFlags & 0xb1040L) != 0L) {
            this.copyIconContainer.setOnClickListener(clickListener);
            this.copyIconContainer.setClickable(copyIconEnabled);
        }
        // Alpha and enabled state are written together from the greyAllIcons value computed above.
        if ((dirtyFlags & 0xa0040L) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.deleteIcon.setAlpha(deleteIconAlpha);
            }
            this.deleteIcon.setEnabled(deleteIconEnabled);
        }
        // The background is replaced whenever hideDownloadIcon, hideSyncIcon, state or full rebind
        // changed.
        if ((dirtyFlags & 0xa4400L) != 0L) {
            this.deleteIcon.setBackground(deleteIconBackground);
        }
        // Clickability follows deleteIconEnabled, so a greyed delete icon keeps its listener but
        // is not clickable.
        if ((dirtyFlags & 0xb0040L) != 0L) {
            this.deleteIcon.setOnClickListener(clickListener);
            this.deleteIcon.setClickable(deleteIconEnabled);
        }
        // Written only when the download alpha mask 0xa00c0 is dirty, which excludes the click
        // bit.
        if ((dirtyFlags & 0xa00c0L) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.downloadIcon.setAlpha(downloadIconAlpha);
            }
            this.downloadIcon.setEnabled(downloadIconEnabled);
        }
        // A single clipboard value drives the download icon and file list visibility and the title
        // text.
        if ((dirtyFlags & 0xa0004L) != 0L) {
            this.downloadIcon.setVisibility(fileStationVisibility);
            this.recyclerView.setVisibility(fileStationVisibility);
            // The title text is passed to FeatureFlags.setText rather than set on the TextView
            // directly.
            FeatureFlags.setText(this.title, titleText);
        }
        // Listener and clickability are updated together for the download icon.
        if ((dirtyFlags & 0xb00c0L) != 0L) {
            this.downloadIcon.setOnClickListener(clickListener);
            this.downloadIcon.setClickable(downloadIconEnabled);
        }
        // The dropdown menu takes its visibility from showDropdownMenu.
        if ((0xa0100L & dirtyFlags) != 0L) {
            this.dropdownMenu.setVisibility(dropdownMenuVisibility);
        }
        // mboundView12 uses the same visibility as learnMore, while mboundView11 takes the
        // opposite.
        if ((dirtyFlags & 0xa0200L) != 0L) {
            this.learnMore.setVisibility(learnMoreVisibility);
            this.mboundView11.setVisibility(mboundView11Visibility);
            this.mboundView12.setVisibility(learnMoreVisibility);
        }
        // All select-mode views are updated together from the same inSelectMode value.
        if ((dirtyFlags & 0xa0008L) != 0L) {
            this.multiSelectModeContainer.setVisibility(multiSelectModeVisibility);
            this.openIcon.setVisibility(multiSelectModeVisibility);
            // The bottom container and divider are passed the raw select-mode boolean through
            // CommonBindingAdapter.visible instead of a visibility constant.
            CommonBindingAdapter.visible(this.panelBottomContainer, stateInSelectModeGetValue);
            this.title.setVisibility(titleVisibility);
            CommonBindingAdapter.visible(this.vaultDivider, stateInSelectModeGetValue);
        }
        // Open icon alpha and enabled state use mask 0xa0840, which leaves out the click bit.
        if ((0xa0840L & dirtyFlags) != 0L) {
            if (getBuildSdkInt() >= 11) {
                this.openIcon.setAlpha(openIconAlpha);
            }
            this.openIcon.setEnabled(openIconEnabled);
        }
        // Listener and clickability are updated together for the open icon.
        if ((dirtyFlags & 0xb0840L) != 0L) {
            this.openIcon.setOnClickListener(clickListener);
            this.openIcon.setClickable(openIconEnabled);
        }
        // Text and content description are written in the same step so they stay in step.
        if ((dirtyFlags & 0xa0030L) != 0L) {
            FeatureFlags.setText(this.panelBtnSelectAll, selectAllText);
            // setContentDescription is guarded by API level 4.
            if (getBuildSdkInt() >= 4) {
                this.panelBtnSelectAllContainer.setContentDescription(selectAllContentDescription);
            }
        }
        // The content-empty panel is updated whenever any of its three inputs, state or full
        // rebind is dirty.
        if (contentEmptyDirty != 0L) {
            CommonBindingAdapter.visible(this.panelContentEmpty, panelContentEmptyVisible);
        }
        // Empty title and clipboard list visibility are written together, as both depend on the
        // same clipboard and learn-more values.
        if (emptyTitleCompare != 0) {
            FeatureFlags.setText(this.panelEmptyTitle, emptyTitleText);
            CommonBindingAdapter.visible(this.recyclerViewClipboard, recyclerViewClipboardVisible);
        }
        // Adapter is set when the adapter or full-rebind bit is dirty; a null adapter is passed on
        // as is.
        if ((dirtyFlags & 0xc0000L) != 0L) {
            this.recyclerView.setAdapter(Adapter);
        }
        // The count text is written whenever either count, the clipboard flag, state or full
        // rebind changed.
        if (selectModeCountDirty != 0L) {
            FeatureFlags.setText(this.selectModeCountTv, selectModeCountText);
        }
        // Included bindings run their own pass last, after every view of this layout has been
        // updated.
        executeBindingsOn(cachePauseTips);
        executeBindingsOn(cacheResumeTips);
    }
}
