/*
 * Data binding that keeps the root view of its layout in step with an AppsViewModel item. Setting
 * the item, or a change in its focused-app or contacts LiveData, sets bits in dirtyFlags.
 * executeBindings later takes and clears those bits and redoes only the matching work:
 * re-registering the LiveData, requesting or clearing focus on the root, setting its visibility,
 * and passing the item to the sectionHeader binding. That nested binding also follows this one for
 * pending state, invalidation, execution and lifecycle owner.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.motorola.leanbacklauncher.ui.GridRecyclerView;

import java.util.List;

public final class DesktopModeEmptyGridContactsBinding extends HomeGridBinding {

    public static final IncludedLayouts includedLayouts = new IncludedLayouts(5);
    public static final SparseIntArray viewsWithIds;

    /**
     * Bits of pending work, guarded by this object's lock: 1 for the focused-app LiveData, 2 for
     * the included AbstractCredentialBinding, 4 for the contacts LiveData, 8 for a new item and 16
     * for everything.
     */
    public long dirtyFlags;

    static {
        // Registers desktop_mode_empty_grid_contacts as an included layout, so a nested binding is
        // created for it, and records the textView id for lookup.
        String[] layouts = {"desktop_mode_empty_grid_contacts"};
        includedLayouts.setIncludes(1, new int[]{3}, layouts,
                new int[]{com.motorola.leanbacklauncher.R.layout.desktop_mode_empty_grid_contacts});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.motorola.leanbacklauncher.R.id.textView, 4);
    }

    public DesktopModeEmptyGridContactsBinding(DataBindingComponent bindingComponent, View view, GridRecyclerView gridView,
            AbstractCredentialBinding desktopModeEmptyGridContacts, TextView textView) {
        super(bindingComponent, view, gridView, desktopModeEmptyGridContacts, textView);
        // Links the included binding to this one so it is rebound and invalidated along with the
        // parent (setContainedBinding is protected, so it is called here, not by the mapper).
        setContainedBinding(desktopModeEmptyGridContacts);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending when any own bit is set or the sectionHeader binding still has work; the lock
        // covers only the flag read.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask executeBindings tests, so the next pass redoes all of its
            // work.
            this.dirtyFlags = 16L;
        }
        this.sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only the item variable id is accepted, the same id setItem notifies with.
        if (11 != variableId) {
            return false;
        }
        setItem((AppsViewModel) variable);
        return true;
    }

    @Override
    public final void setItem(AppsViewModel item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 8 is also in every mask, so a new item refreshes both LiveData registrations,
            // focus, visibility and the header's view model.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to bits: 0 to 1, 1 to 2 and 2 to 4. Each handler reacts only to
        // fieldId 0 and otherwise returns false, leaving the flags alone.
        if (localFieldId == 0) {
            return onChangeItemFocusedAppState((androidx.lifecycle.LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeDesktopModeEmptyGridContacts((AbstractCredentialBinding) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeItemContactsState((androidx.lifecycle.LiveData) object, fieldId);
    }

    private boolean onChangeItemFocusedAppState(androidx.lifecycle.LiveData contactsEnterLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDesktopModeEmptyGridContacts(AbstractCredentialBinding desktopModeEmptyGridContacts, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeItemContactsState(androidx.lifecycle.LiveData contactsLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change that arrives during this pass
        // marks the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AppsViewModel item = this.mItem;
        androidx.lifecycle.LiveData contactsEnterLiveData = null;
        androidx.lifecycle.LiveData contactsLiveData = null;
        int selectedCategory = 0;
        int visibility = 0;
        // Mask 29 covers every bit except 2, so a change reported only for the included binding
        // redoes none of these steps.
        if ((29 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (item != null) {
                    contactsEnterLiveData = item.getFocusedAppState();
                }
                // Registering under local field 0 routes later value changes of this LiveData to
                // onFieldChange; with no item the registration is given null.
                updateLiveDataRegistration(0, contactsEnterLiveData);
                if (contactsEnterLiveData != null) {
                    Boolean entered = (Boolean) contactsEnterLiveData.getValue();
                }
            }
            if ((dirtyFlags & 28) != 0) {
                if (item != null) {
                    selectedCategory = item.selectedCategory;
                    contactsLiveData = item.getContactItemsState();
                }
                // The same happens under local field 2 for the contacts list, and selectedCategory
                // stays 0 when there is no item.
                updateLiveDataRegistration(2, contactsLiveData);
                if (contactsLiveData != null) {
                    List contactsList = (List) contactsLiveData.getValue();
                }
            }
        }
        if ((25 & dirtyFlags) != 0) {
            ViewGroup gridView = this.mRootView;
            Object entered = contactsEnterLiveData != null ? contactsEnterLiveData.getValue() : null;
            if (BuildFlags.isDevBuild) {
                Log.i("BindingUtils", "RecyclerView setDefaultFocus appListEnterLiveData:" + entered);
            }
            // Focus is requested only for a TRUE value, while null or FALSE clears it.
            if (Boolean.TRUE.equals(entered)) {
                gridView.requestFocus();
            } else {
                gridView.clearFocus();
            }
        }
        if ((28 & dirtyFlags) != 0) {
            ViewGroup gridView = this.mRootView;
            boolean debug = BuildFlags.isDevBuild;
            if (debug) {
                Log.i("BindingUtils", "RelativeLayout setContactsEmptyVisibility focusedRowLiveData:" + (contactsLiveData != null ? contactsLiveData.getValue() : null));
            }
            // The grid is hidden (GONE) when the contacts category is shown without any contacts
            if (selectedCategory == 3
                    && gridView.getResources()
                            .getBoolean(com.motorola.leanbacklauncher.R.bool.config_enable_directCall)
                    && (contactsLiveData.getValue() == null || ((List) contactsLiveData.getValue()).isEmpty())) {
                if (debug) {
                    Log.i("BindingUtils", "Make empty visible");
                }
                visibility = 8;
            } else {
                if (debug) {
                    Log.i("BindingUtils", "Make empty gone");
                }
            }
            // visibility starts as View.VISIBLE, so with no item selectedCategory is 0 and the
            // root stays shown.
            gridView.setVisibility(visibility);
        }
        // The header gets the item only when the item was set or everything was invalidated.
        if ((dirtyFlags & 24) != 0) {
            this.sectionHeader.setViewModel(item);
        }
        // Runs the sectionHeader's own pending bindings after this binding's work, on every pass.
        executeBindingsOn(this.sectionHeader);
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The header gets the same lifecycle owner, so its LiveData observation follows this
        // binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.sectionHeader.setLifecycleOwner(lifecycleOwner);
    }
}
