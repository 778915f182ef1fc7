/*
 * Binds one FileItemData to the file-type row. It sets the icon resource, one shared visibility
 * flag for the icon and the label, the display name as label text, and an alpha that dims both
 * views when the item is not accessible. setItem and whole-object change events set dirty bit 1,
 * invalidateAll sets bit 2, and executeBindings does the full update when either bit is present.
 * The root LinearLayout is held only so its tag can be cleared.
 */
package com.lenovo.hec.vault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lenovo.filestation.mvi.ui.bind.CommonBindingAdapter;
import com.lenovo.hec.vault.BR;
import com.lenovo.hec.vault.data.FileData;
import com.lenovo.hec.vault.data.FileItemData;
import com.motorola.mobiledesktop.FeatureFlags2;
import androidx.databinding.ViewDataBinding.IncludedLayouts;
import androidx.databinding.DataBindingComponent;
import com.motorola.mobiledesktop.FeatureFlags;

public class VaultPanelItemFileTypeLayoutBindingImpl extends VaultPanelItemFileTypeLayoutBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    public VaultPanelItemFileTypeLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Collects 3 bound views: the root at index 0, the icon at 1 and the label at 2.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private VaultPanelItemFileTypeLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (ImageView) objArr[1], (TextView) objArr[2]);
        // -1 sets all bits until invalidateAll below replaces it with 2.
        this.mDirtyFlags = -1;
        this.fileIconImg.setTag(null);
        this.fileTypeTv.setTag(null);
        this.mboundView0 = (LinearLayout) objArr[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so ViewDataBinding can find the binding again from the
        // root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(FileItemData itemData) {
        // Observes the new item as local field 0. The item is stored before requestRebind so the
        // pass reads the new value.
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
        // Only a BR._all notification, meaning the whole item changed, marks the row dirty.
        // Notifications for a single property return false.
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
        String str;
        FileData fileData;
        boolean z;
        synchronized (this) {
            // Because the flags are read and cleared in one locked block, a change made during
            // this pass raises a fresh flag and triggers another pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileItemData fileItemData = this.mItem;
        // Keeps 0 only when no dirty bit is set, and in that case no view is touched.
        float f = 0.0f;
        if ((j & 3) != 0) {
            boolean isAccessible;
            if (fileItemData != null) {
                fileData = fileItemData.getFileData();
                isAccessible = fileItemData.isAccessible();
                i = fileItemData.getFileIcon();
                z = fileItemData.isShowFileIcon();
            } else {
                // With a null item the label text is null, the icon resource is 0 and both views
                // receive false. isAccessible is then false, so the alpha is 0.38.
                fileData = null;
                isAccessible = false;
                i = 0;
                z = false;
            }
            if ((j & 3) != 0) {
                j |= isAccessible ? 8 : 4;
            }
            // A null FileData gives a null label instead of a call on null.
            String displayFileName = fileData != null ? fileData.getDisplayFileName() : null;
            // Accessible items draw at full opacity. Any other item draws its icon and label at
            // 0.38.
            if (isAccessible) {
                f = 1.0f;
            } else {
                f = 0.38f;
            }
            str = displayFileName;
        } else {
            str = null;
            i = 0;
            z = false;
        }
        if ((3 & j) != 0) {
            CommonBindingAdapter.setImageResource(this.fileIconImg, i);
            CommonBindingAdapter.visible(this.fileIconImg, z);
            CommonBindingAdapter.visible(this.fileTypeTv, z);
            FeatureFlags.setText(this.fileTypeTv, str);
            // View.setAlpha exists from API level 11, so builds below that skip the dimming.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.fileIconImg.setAlpha(f);
                this.fileTypeTv.setAlpha(f);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
