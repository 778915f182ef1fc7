/*
 * Data binding for the empty-contacts screen. It reads the view model's contacts live data and
 * selected category, binds the action button, and shows or hides the root layout. Setting the view
 * model, or a change in the contacts list, sets bits in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and redoes only the parts they
 * cover. Bit 1 marks a list change, bit 2 a new view model and bit 4 a full invalidation.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsEmptyBinding extends AbstractCredentialBinding {

    /**
     * Maps the two layout ids to binding-array slots 2 and 3, which the private constructor casts
     * to the LinearLayout and the TextView; slots 0 and 1 are read as the root layout and the
     * action button.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor's call to invalidateAll then replaces this with 4.
     */
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    static {
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.empty_contact_layout, 2);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.empty_title, 3);
    }

    public ContactsEmptyBinding(View view) {
        // 4 is the length of the bindings array, covering slots 0 to 3.
        this(view, mapBindings(null, view, 4, null, VIEW_IDS));
    }

    private ContactsEmptyBinding(View view, Object[] bindings) {
        super(null, view, (LinearLayout) bindings[2], (TextView) bindings[3], (Button) bindings[1]);
        this.actionButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside both masks that executeBindings tests, so a full invalidation
            // redoes the button and the visibility.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 16 is the id this binding accepts for the view model; any other id is ignored and
        // reported as not set.
        if (16 == variableId) {
            setViewModel((AppsViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setViewModel(AppsViewModel appsViewModel) {
        this.viewModel = appsViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass re-register the live data, recompute visibility and rebind
            // the action button.
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * Binds the action button and hides the empty-contacts layout, unless the contacts category is selected,
     * direct calls are enabled and the contacts list is missing or empty.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change arriving during the
            // pass sets new bits for a later pass instead of being wiped by this one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AppsViewModel viewModel = this.viewModel;
        // Mask 7 covers list change, new view model and full invalidation. Flags of 1 alone redo
        // the visibility but not the button, since 1 & 6 is 0.
        long dataBinderId = dirtyFlags & 7L;
        int selectedCategory = 0;
        androidx.lifecycle.LiveData contactItemsData = null;

        if (dataBinderId != 0L) {
            if (viewModel != null) {
                contactItemsData = viewModel.getContactItemsState();
                selectedCategory = viewModel.selectedCategory;
            } else {
                selectedCategory = 0;
            }
            // Registers the live data in slot 0, so its changes come back through onFieldChange
            // with localFieldId 0; a null view model registers null.
            updateLiveDataRegistration(0, contactItemsData);

            if (contactItemsData != null) {
                List contactItems = (List) contactItemsData.getValue();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            BindingUtils.setActionButtonWithViewModel(this.actionButton, viewModel);
        }

        if (dataBinderId != 0L) {
            RelativeLayout rootLayout = this.rootLayout;
            Intrinsics.checkNotNullParameter(rootLayout, "<this>");
            Intrinsics.checkNotNullParameter(contactItemsData, "mllContactsLiveData");
            boolean logEnabled = BuildFlags.isDevBuild;
            if (logEnabled) {
                Log.i("BindingUtils", "RelativeLayout setContactsEmptyVisibility focusedRowLiveData:" + contactItemsData.getValue());
            }
            // With category 3 and direct calls enabled, a null or empty list shows the layout and
            // returns early. Every other case falls through and hides it.
            if (selectedCategory == 3 && rootLayout.getResources().getBoolean(com.motorola.leanbacklauncher.R.bool.config_enable_directCall)) {
                if (contactItemsData.getValue() == null) {
                    rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
                Object items = contactItemsData.getValue();
                Intrinsics.checkNotNull(items);
                if (((Collection) items).isEmpty()) {
                    rootLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
            if (logEnabled) {
                Log.i("BindingUtils", "Make empty contacts gone");
            }
            // The layout is hidden here; it is shown only for an empty contacts list above.
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the contacts live data, is watched; other slots report no change.
        if (localFieldId != 0) {
            return false;
        }

        return onChangeViewModelContactItems((androidx.lifecycle.LiveData) object, fieldId);
    }

    private boolean onChangeViewModelContactItems(androidx.lifecycle.LiveData contactItemsData, int fieldId) {
        boolean onChangeViewModelContactItems = false;
        // Field id 0 means the live-data value itself changed. Bit 1 then makes the next pass redo
        // the live data and visibility but leave the action button alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                onChangeViewModelContactItems = true;
            }
        }

        return onChangeViewModelContactItems;
    }
}
