/*
 * Turns a FileItemData's cache state into the overlay's visibility flags and progress value.
 * setItem observes the item as field 0, sets dirty bit 0 and requests a rebind; whole-object
 * change notifications set the same bit, and invalidateAll sets bit 1. executeBindings runs its
 * work only when bit 0 or bit 1 is set: the complete icon follows isShowCacheComplete, the failed
 * icon takes failed-or-paused, the progress bar follows isCaching, and the frame takes true only
 * for a not-downloaded item that is caching, complete, failed or paused. Higher mask bits record
 * which branch each condition took and gate extra getter reads.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileItemData;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding.IncludedLayouts;

public class VaultPanelItemCacheLayoutBindingImpl extends VaultPanelItemCacheLayoutBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public VaultPanelItemCacheLayoutBindingImpl(DataBindingComponent bindingComponent,
                                                View view) {
        // There are 4 slots: the root frame at 0, the progress bar at 1, the complete icon at 2
        // and the failed icon at 3, matching the casts below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }

    private VaultPanelItemCacheLayoutBindingImpl(DataBindingComponent bindingComponent,
                                                 View view, Object[] objArr) {
        super(bindingComponent, view, 1, (ImageView) objArr[2], (ImageView) objArr[3],
                (FrameLayout) objArr[0], (ProgressBar) objArr[1]);
        this.mDirtyFlags = -1;
        this.cacheCompleteIcon.setTag(null);
        this.cacheFailed.setTag(null);
        this.cacheImg.setTag(null);
        this.itemCacheProgressBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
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
        if (BR.item == i) {
            setItem((FileItemData) obj);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(FileItemData fileItemData) {
        // Moves observer slot 0 to the new item, so its whole-object changes come back through
        // onFieldChange.
        updateRegistration(0, fileItemData);
        this.mItem = fileItemData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeItem((FileItemData) obj, i2);
    }

    private boolean onChangeItem(FileItemData fileItemData, int i) {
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
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileItemData fileItemData = this.mItem;
        boolean showCacheComplete;
        boolean showCacheFailed;
        boolean notDownloaded;
        boolean caching;
        int progressValue;
        // 3 is bit 0 (item changed) OR bit 1 (invalidateAll).
        if ((j & 3) != 0) {
            boolean downloaded;
            // A null item leaves every flag false and progress at 0, so each visible call below
            // receives false and the bar's progress is set to 0.
            if (fileItemData != null) {
                downloaded = fileItemData.isDownloaded();
                showCacheComplete = fileItemData.isShowCacheComplete();
                showCacheFailed = fileItemData.isShowCacheFailed();
                caching = fileItemData.isCaching();
                progressValue = fileItemData.getItemProgressBarValue();
            } else {
                downloaded = false;
                showCacheComplete = false;
                showCacheFailed = false;
                caching = false;
                progressValue = 0;
            }
            if ((j & 3) != 0) {
                // Bits 16 and 32 record failed as false or true; bit 16 later lets the paused flag
                // be read.
                j = showCacheFailed ? j | 32 : j | 16;
            }
            if ((j & 512) != 0) {
                j = caching ? j | 128 : j | 64;
            }
            notDownloaded = !downloaded;
            if ((j & 3) != 0) {
                // Bit 512 marks a not-downloaded item and is what enables the combined conditions
                // below; a downloaded item sets 256 instead, so cacheImgVisible stays false.
                j = notDownloaded ? j | 512 : j | 256;
            }
        } else {
            notDownloaded = false;
            caching = false;
            progressValue = 0;
            showCacheComplete = false;
            showCacheFailed = false;
        }
        // For a non-null item both branches give isShowCacheComplete, and for null both give
        // false.
        boolean completeVisible = (j & 64) != 0 && fileItemData != null
                ? fileItemData.isShowCacheComplete() : showCacheComplete;
        boolean cachingOrComplete;
        if ((j & 512) != 0) {
            // This is caching OR complete, and bit 8 or bit 4 records the result.
            cachingOrComplete = caching ? true : completeVisible;
            if ((j & 512) != 0) {
                j |= cachingOrComplete ? 8 : 4;
            }
        } else {
            cachingOrComplete = false;
        }
        // Bit 4 (neither caching nor complete) re-reads isShowCacheFailed before it joins the next
        // combination.
        if ((j & 4) != 0) {
            if (fileItemData != null) {
                showCacheFailed = fileItemData.isShowCacheFailed();
            }
            if ((j & 3) != 0) {
                j |= showCacheFailed ? 32 : 16;
            }
        }
        boolean busyOrFailed;
        if ((j & 512) != 0) {
            // Extends the chain with failed; bit 1024 records false, which makes the paused flag
            // be read next.
            busyOrFailed = cachingOrComplete ? true : showCacheFailed;
            if ((j & 512) != 0) {
                j |= busyOrFailed ? 2048 : 1024;
            }
        } else {
            busyOrFailed = false;
        }
        boolean showCachePaused;
        // The paused flag is read only when failed is false (bit 16) or the busy-or-failed chain
        // is false (bit 1024); otherwise it stays false unread.
        if ((j & 1040) != 0 && fileItemData != null) {
            showCachePaused = fileItemData.isShowCachePaused();
        } else {
            showCachePaused = false;
        }
        // The failed icon is set visible for items that are either failed or paused.
        boolean failedVisible = (j & 3) != 0 ? showCacheFailed ? true : showCachePaused : false;
        boolean anyStateShown;
        if ((j & 512) != 0) {
            anyStateShown = busyOrFailed ? true : showCachePaused;
        } else {
            anyStateShown = false;
        }
        // Example: an item that is not downloaded, not caching, not complete, not failed but
        // paused sets bits 512, 4 and 1024. Paused is then read as true, so anyStateShown and
        // cacheImgVisible are true and failedVisible is true too. The same item once downloaded
        // sets 256 instead of 512, so cacheImgVisible stays false.
        boolean cacheImgVisible = (j & 3) != 0 && notDownloaded ? anyStateShown : false;
        if ((j & 3) != 0) {
            CommonBindingAdapter.visible(this.cacheCompleteIcon, completeVisible);
            CommonBindingAdapter.visible(this.cacheFailed, failedVisible);
            CommonBindingAdapter.visible(this.cacheImg, cacheImgVisible);
            // The progress bar's visibility flag follows isCaching alone, while its progress value
            // is written on every pass, even when not caching.
            CommonBindingAdapter.visible(this.itemCacheProgressBar, caching);
            this.itemCacheProgressBar.setProgress(progressValue);
        }
    }

}
