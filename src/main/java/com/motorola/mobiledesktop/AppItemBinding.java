/*
 * Binds one app item to a card view through data binding. setItemData and setUserInfo store a
 * variable, set a dirty bit and request a rebind, and executeBindings later copies the item's name
 * into the title view. Dirty bits are 1 for the item, 4 for the user info and 8 for a full
 * invalidation. The card's click listener is attached on a full binding. onStatus, the
 * StatusCallback entry point, hands the current item to the user info wrapper's function.
 */
package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import kotlin.jvm.internal.Intrinsics;

public final class AppItemBinding extends ItemViewBinding implements StatusCallback {
    /**
     * Maps the ids of untagged child views to their slots in the array that mapBindings fills;
     * slots 0 and 1 hold the card and title views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final ItemClickListener mCallback5;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.main_layout, 2);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.app_icon_layout, 3);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.app_icon, 4);
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.badge, 5);
    }

    public AppItemBinding(View view) {
        // Six slots cover the card, the title and the four ids listed above.
        this(view, ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds));
    }

    private AppItemBinding(View view, Object[] objArr) {
        super(null, view, (ImageView) objArr[4], (TextView) objArr[1], (ImageView) objArr[5], (CardView) objArr[0], (ConstraintLayout) objArr[2]);
        // All bits stay set until invalidateAll below narrows the mask to 8.
        this.mDirtyFlags = -1L;
        this.titleView.setTag(null);
        this.cardView.setTag(null);
        setRootTag(view);
        this.mCallback5 = new ItemClickListener(this, 1, 1);
        invalidateAll();
    }

    @Override // com.motorola.mobiledesktop.StatusCallback
    public final void onStatus(int i) {
        // The int argument is ignored. With no wrapper nothing happens; with a wrapper, the bound
        // item must be non-null or checkNotNullParameter throws.
        Wrapper wrapper = this.userInfo;
        AppInfo3 appInfo3 = this.itemData;
        if (wrapper != null) {
            Intrinsics.checkNotNullParameter(appInfo3, "appItem");
            wrapper.value.invoke(appInfo3);
        }
    }

    @Override // com.motorola.mobiledesktop.ItemViewBinding
    public final void setItemData(AppInfo3 appInfo3) {
        this.itemData = appInfo3;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Id 2 is the same id that setVariable routes to setItemData.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // com.motorola.mobiledesktop.ItemViewBinding
    public final void setUserInfo(Wrapper wrapper) {
        this.userInfo = wrapper;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // Reading and clearing the flags under the lock leaves any change made during this
            // pass for the next one.
            this.mDirtyFlags = 0L;
        }
        AppInfo3 appInfo3 = this.itemData;
        String str = null;
        // Bit 1 (new item) or bit 8 (full invalidation) refreshes the title, and a null item
        // writes null text. Example: after setItemData alone, j is 1, so the title updates but the
        // listener is not reattached.
        long j2 = j & 9;
        if (j2 != 0 && appInfo3 != null) {
            str = appInfo3.name;
        }
        if (j2 != 0) {
            FeatureFlags.setText(this.titleView, str);
        }
        // Only invalidateAll sets bit 8. The userInfo bit 4 updates no view, because onStatus
        // reads the wrapper when it runs.
        if ((j & 8) != 0) {
            this.cardView.setOnClickListener(this.mCallback5);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending item or user bits are replaced; bit 8 alone
            // already covers both the title and the listener.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Returns true for ids 2, 18 and 7, and false for any other id so the caller knows the
        // variable is not handled here.
        if (2 == i) {
            setItemData((AppInfo3) obj);
        } else if (18 == i) {
            Boolean value = (Boolean) obj;
        } else if (7 == i) {
            setUserInfo((Wrapper) obj);
        } else {
            return false;
        }
        return true;
    }
}
