/*
 * Data binding for a contact card item. setContact and setListener store their value, set a dirty
 * bit under the object lock and request a rebind; executeBindings later takes and clears those
 * bits and writes the contact's name and the card's click listener. mCallback, built with this
 * binding, is the listener set on the card, and onStatus hands the bound contact to the stored
 * handler's onClick. setVariable routes ids 9 and 7 to the same setters.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ContactItemBinding extends DesktopViewHolder implements StatusCallback {

    /**
     * Slots 2 to 7 of the bindings array, for views that have ids but no bound expression; slots 0
     * and 1 come from tagged views.
     */
    public static final SparseIntArray sViewIds;
    public final ItemClickListener mCallback;
    /**
     * Dirty bits: 1 for the contact, 4 for the listener, 8 for a full rebind; the constructor's -1
     * is replaced when invalidateAll sets 8.
     */
    public long mDirtyFlags;

    public ContactItemBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, sViewIds));
    }

    // Hands the views mapped once from the layout on to the base binding
    private ContactItemBinding(View view, Object[] bindings) {
        super(null, view, (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (CardView) bindings[0], (ConstraintLayout) bindings[2]);
        RelativeLayout iconLayout = (RelativeLayout) bindings[3];
        RelativeLayout iconView = (RelativeLayout) bindings[4];
        this.mDirtyFlags = -1L;
        contactName.setTag(null);
        contactCard.setTag(null);
        setRootTag(view);
        this.mCallback = new ItemClickListener(this, 1, 1);
        invalidateAll();
    }

    @Override
    public final void onStatus(int id) {
        ContactClickListener handler = this.clickHandler;
        ContactInfo contactInfo = this.contactsItem;
        if (handler != null) {
            // Throws when no contact has been set, instead of handing null to the handler.
            Intrinsics.checkNotNullParameter(contactInfo, "mllContactsItem");
            handler.onClick.invoke(contactInfo);
        }
    }

    @Override
    public final void setListener(ContactClickListener handler) {
        // executeBindings reads no bit 4; the handler is looked up on each click in onStatus.
        this.clickHandler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and cleared under the lock, so a setter that runs during this pass leaves its
            // bit for the next one.
            this.mDirtyFlags = 0L;
        }
        String name = null;
        ContactInfo contactInfo = this.contactsItem;
        // Mask 9 is bits 1 and 8: the name is rewritten after setContact or invalidateAll. With
        // flags 4 only, the result is 0 and the text is left alone.
        long contactDirty = 9 & dirtyFlags;
        if (contactDirty != 0 && contactInfo != null) {
            name = contactInfo.name;
        }
        if (contactDirty != 0) {
            FeatureFlags.setText(this.contactName, name);
        }
        // Bit 8 comes only from invalidateAll, so the listener is attached once per full rebind.
        if ((dirtyFlags & 8) != 0) {
            this.contactCard.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public final void setContact(ContactInfo contactInfo) {
        this.contactsItem = contactInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        if (9 == variableId) {
            setContact((ContactInfo) obj);
        } else if (18 == variableId) {
            Boolean value = (Boolean) obj;
        } else {
            if (7 != variableId) {
                return false;
            }
            setListener((ContactClickListener) obj);
        }
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewIds = sparseIntArray;
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.main_layout, 2);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.contact_icon_layout, 3);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.contact_icon_view, 4);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.contact_icon, 5);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.contact_letter, 6);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.badge, 7);
    }
}
