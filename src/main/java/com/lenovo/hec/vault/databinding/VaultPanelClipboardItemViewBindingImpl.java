/*
 * Concrete binding that pushes a ClipItemData and its SharedClipData into the list item's views.
 * setClipItemData registers the item as observable field 0, sets dirty bit 0 and requests a
 * rebind. A whole-object change notification sets the same bit through onFieldChange, and
 * invalidateAll sets bit 2. executeBindings takes and clears the mask under the lock; when bit 0
 * or bit 2 is set, it reads the item once and writes the checkbox state, four visibilities, the
 * text and the root's content description.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.ClipItemData;
import com.lenovo.hec.vault.data.FileType;
import com.lenovo.hec.vault.data.SharedClipData;
import com.lenovo.hec.vault.views.base.ClipboardAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.FeatureFlags2;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultPanelClipboardItemViewBindingImpl extends VaultPanelClipboardItemViewBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * There is no id map: the five slots follow the casts in the constructor, with the root frame
     * at 0, then the thumbnail, text, online icon and checkbox.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public VaultPanelClipboardItemViewBindingImpl(DataBindingComponent bindingComponent,
                                                  View view) {
        // 5 is the slot count, one slot per view handed to the base constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                sIncludes, sViewsWithIds));
    }

    private VaultPanelClipboardItemViewBindingImpl(DataBindingComponent bindingComponent, View view,
                                                   Object[] objArr) {
        super(bindingComponent, view, 1, (CheckBox) objArr[4], (FrameLayout) objArr[0],
                (ImageView) objArr[3], (RoundedImageView) objArr[1], (TextView) objArr[2]);
        this.mDirtyFlags = -1;
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.checkbox.setTag(null);
        this.itemRoot.setTag(null);
        this.onlineIcon.setTag(null);
        this.thumbnailImg.setTag(null);
        this.txt.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still passes the (j & 5) tests in executeBindings, so a full invalidate
            // rewrites every view.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BR.adapter == i) {
            setAdapter((ClipboardAdapter) obj);
        } else if (BR.clipItemData != i) {
            return false;
        } else {
            setClipItemData((ClipItemData) obj);
        }
        return true;
    }

    @Override
    public void setAdapter(ClipboardAdapter clipboardAdapter) {
        this.mAdapter = clipboardAdapter;
    }

    @Override
    public void setClipItemData(ClipItemData clipItemData) {
        // Moves listener slot 0 to the new item, so its later change notifications arrive in
        // onFieldChange with id 0.
        updateRegistration(0, clipItemData);
        this.mClipItemData = clipItemData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners observing this binding itself that the clipItemData variable changed.
        notifyPropertyChanged(BR.clipItemData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeClipItemData((ClipItemData) obj, i2);
    }

    private boolean onChangeClipItemData(ClipItemData clipItemData, int i) {
        // Only BR._all counts; individual property notifications are ignored and return false.
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear happen under the lock, so a change arriving during this pass sets
            // a fresh bit and leaves the binding pending again.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ClipItemData clipItemData = this.mClipItemData;
        String str = null;
        boolean z = false;
        int i = 0;
        int i2 = 0;
        String str2 = null;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        // 5 is bit 0 (item set or changed) OR bit 2 (invalidateAll).
        if ((j & 5) != 0) {
            int value = FileType.Text.getValue();
            // Re-registers the current item, so the observer follows whatever mClipItemData now
            // holds.
            updateRegistration(0, clipItemData);
            SharedClipData sharedClipData = null;
            if (clipItemData != null) {
                sharedClipData = clipItemData.getSharedClipData();
                str2 = clipItemData.getContentDes();
                z = clipItemData.isChecked();
                i = clipItemData.isCheckBoxShow();
            } else {
                z = false;
            }
            if (sharedClipData != null) {
                str = sharedClipData.getContent();
                i2 = sharedClipData.isImageViewShow();
                i3 = sharedClipData.isNewDotShow();
                i5 = sharedClipData.getFileType();
            }
            // Example: a SharedClipData whose file type equals FileType.Text makes z2 true, so i4
            // is 0 (View.VISIBLE) and the text shows; any other type gives 8 (View.GONE). With no
            // SharedClipData, the type stays 0 and is compared to the Text value in the same way.
            boolean z2 = i5 == value;
            if ((j & 5) != 0) {
                // Bits 16 and 8 only record which branch z2 took; no later step tests them.
                j |= z2 ? 16 : 8;
            }
            i4 = z2 ? 0 : 8;
        }
        if ((j & 5) != 0) {
            CompoundButton compoundButton = this.checkbox;
            if (compoundButton.isChecked() != z) {
                compoundButton.setChecked(z);
            }
        }
        if ((5 & j) != 0) {
            // With a null item, i stays 0; with no SharedClipData, i2 and i3 stay 0. That is
            // View.VISIBLE, so those views are shown.
            this.checkbox.setVisibility(i);
            this.onlineIcon.setVisibility(i3);
            this.thumbnailImg.setVisibility(i2);
            this.txt.setVisibility(i4);
            FeatureFlags.setText(this.txt, str);
            // The content description is applied only when the reported build SDK level is at
            // least 4.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.itemRoot.setContentDescription(str2);
            }
        }
    }

}
