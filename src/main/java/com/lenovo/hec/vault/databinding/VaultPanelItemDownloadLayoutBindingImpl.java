/*
 * Drives the download-status row from one FileItemData. setItem registers the item, marks dirty
 * bit 1 and requests a rebind; executeBindings later reads the failed, complete, downloading and
 * progress values and applies them to the four views. invalidateAll sets bit 2, so mask 3 means
 * either a new item or a full refresh, and both lead to the same full update. Whole-object change
 * events on the item also set bit 1, and the flags are read and reset under the object lock.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.DataBindingComponent;

public class VaultPanelItemDownloadLayoutBindingImpl extends VaultPanelItemDownloadLayoutBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public VaultPanelItemDownloadLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings collects the layout's 4 bound views into an array, indexed 0 to 3 as the
        // private constructor casts them.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private VaultPanelItemDownloadLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 is the local field count: the single observable item, registered under id 0.
        super(dataBindingComponent, view, 1, (ImageView) objArr[2], (ImageView) objArr[3], (FrameLayout) objArr[0], (ProgressBar) objArr[1]);
        // -1 sets every bit, and invalidateAll below replaces it with 2 and schedules the first
        // binding pass.
        this.mDirtyFlags = -1;
        this.downloadCompleteIcon.setTag(null);
        this.downloadFailed.setTag(null);
        this.downloadImg.setTag(null);
        this.itemProgressBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(FileItemData itemData) {
        // Observes the new item as local field 0 so its notifications reach onFieldChange. The
        // item is stored before requestRebind so that the pending pass reads it.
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
        // Only a whole-object change marks the row dirty. A change reported for one named property
        // returns false and causes no rebind here.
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
        long j;
        int i;
        boolean z;
        boolean z2;
        boolean z3;
        boolean z4;
        synchronized (this) {
            // The flags are copied and cleared together, so a setItem that arrives during this
            // pass sets bit 1 again and causes another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileItemData fileItemData = this.mItem;
        if ((j & 3) != 0) {
            // A null item leaves every flag false and the progress at 0, so each visibility helper
            // receives false.
            if (fileItemData != null) {
                z4 = fileItemData.isShowDownloadFailed();
                boolean isShowDownloadComplete = fileItemData.isShowDownloadComplete();
                z2 = fileItemData.isDownloading();
                z = isShowDownloadComplete;
                i = fileItemData.getItemProgressBarValue();
            } else {
                z4 = false;
                i = 0;
                z2 = false;
                z = false;
            }
            if ((j & 3) != 0) {
                j |= z2 ? 32 : 16;
            }
        } else {
            i = 0;
            z4 = false;
            z2 = false;
            z = false;
        }
        if ((j & 3) != 0) {
            if (z2) {
                z3 = true;
            } else {
                z3 = z;
            }
            if ((j & 3) != 0) {
                j |= z3 ? 8 : 4;
            }
        } else {
            z3 = false;
        }
        // z5 is true when the item is downloading, complete or failed. Example: downloading false,
        // complete false and failed true give z3 false and z5 true, so downloadImg and
        // downloadFailed receive true and the other two receive false.
        boolean z5 = (3 & j) != 0 ? z3 ? true : z4 : false;
        if ((j & 3) != 0) {
            CommonBindingAdapter.visible(this.downloadCompleteIcon, z);
            CommonBindingAdapter.visible(this.downloadFailed, z4);
            CommonBindingAdapter.visible(this.downloadImg, z5);
            CommonBindingAdapter.visible(this.itemProgressBar, z2);
            // The progress is written on every full pass, even when the bar receives false, so it
            // always matches the current item.
            this.itemProgressBar.setProgress(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit, including bit 2 from invalidateAll, is still waiting for
            // executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value rather than ORing it, so any pending bit 1 is dropped. That
            // does no harm because mask 3 treats both bits the same.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
