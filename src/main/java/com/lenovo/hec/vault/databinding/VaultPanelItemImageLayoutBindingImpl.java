/*
 * Binds one FileItemData to the image row: the thumbnail bitmap and its visibility, a separate
 * marker image for video thumbnails, and an alpha that dims the thumbnail when the item is not
 * accessible. setItem and whole-object change events set dirty bit 1, invalidateAll sets bit 2,
 * and executeBindings applies every value when either bit is set. The marker view and the root
 * FrameLayout have no public field and are kept privately.
 */
package com.lenovo.hec.vault.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.DataBindingComponent;

public class VaultPanelItemImageLayoutBindingImpl extends VaultPanelItemImageLayoutBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    private final ImageView mboundView2;

    public VaultPanelItemImageLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Collects 3 views: the root FrameLayout at 0, the thumbnail at 1 and the marker ImageView
        // at 2.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private VaultPanelItemImageLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (RoundedImageView) objArr[1]);
        // -1 marks every bit until invalidateAll replaces it with 2 and requests the first pass.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) objArr[2];
        this.mboundView2.setTag(null);
        this.thumbnailImg.setTag(null);
        // Tags the root so ViewDataBinding can find this binding from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(FileItemData itemData) {
        // Registers the item as observed local field 0, so later notifications come back through
        // onFieldChange. The item is stored before the rebind request.
        updateRegistration(0, itemData);
        this.mItem = itemData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        if (BR.item != i) {
            return false;
        }
        setItem((FileItemData) obj);
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeItem((FileItemData) obj, i2);
    }

    private boolean onChangeItem(FileItemData itemData, int i) {
        // Only a BR._all notification marks the thumbnail dirty. Notifications for one property
        // return false.
        if (i == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        Bitmap bitmap;
        long j;
        float f;
        boolean z;
        boolean z2;
        boolean z3;
        synchronized (this) {
            // The flags are copied and cleared under one lock, so an update that arrives mid-pass
            // sets a flag for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileItemData fileItemData = this.mItem;
        if ((j & 3) != 0) {
            if (fileItemData != null) {
                z3 = fileItemData.isAccessible();
                z2 = fileItemData.isVideoThumbnail();
                bitmap = fileItemData.getIconBitmap();
                z = fileItemData.isShowThumbnail();
            } else {
                // A null item gives a null bitmap and false for both visibility calls. Because it
                // counts as not accessible, the alpha is 0.38.
                z3 = false;
                z2 = false;
                bitmap = null;
                z = false;
            }
            if ((j & 3) != 0) {
                j |= z3 ? 8 : 4;
            }
            // Accessible items get full opacity, and all others get 0.38.
            if (z3) {
                f = 1.0f;
            } else {
                f = 0.38f;
            }
        } else {
            z2 = false;
            // Used only when no dirty bit is set, and then the views are left untouched.
            f = 0.0f;
            bitmap = null;
            z = false;
        }
        if ((3 & j) != 0) {
            // mboundView2 receives the isVideoThumbnail flag, independent of whether the thumbnail
            // itself is shown.
            CommonBindingAdapter.visible(this.mboundView2, z2);
            CommonBindingAdapter.setImageBitmap(this.thumbnailImg, bitmap);
            CommonBindingAdapter.visible(this.thumbnailImg, z);
            // setAlpha needs API level 11, so older builds keep their existing opacity.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.thumbnailImg.setAlpha(f);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value rather than ORing it, so any pending bit 1 is lost. That does
            // no harm because mask 3 treats both bits alike.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
