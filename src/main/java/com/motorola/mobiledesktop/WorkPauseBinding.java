/*
 * Data binding driven by an AppItemRepository view model. It shows the app layout once the appList
 * LiveData holds a value, attaches a click listener to the button, and picks the button background
 * from the view model's mode. Changes set bits in mAllFlags (1 for a new list value, 2 for a new
 * view model, 4 for a full invalidation), and executeBindings consumes them. onStatus reports a
 * done click back to the view model.
 */
package com.motorola.mobiledesktop;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class WorkPauseBinding extends DataBindingBase implements StatusCallback {
    public final ItemClickListener clickListener;
    /**
     * Dirty bits guarded by synchronized(this); zero means nothing is pending.
     */
    public long mAllFlags;
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();

    // Maps the ids of views without bound fields to their binding indices
    static {
        viewIdToIndex.put(R.id.app_layout, 3);
        viewIdToIndex.put(R.id.work_pause, 4);
        viewIdToIndex.put(R.id.tv_work_pause, 5);
        viewIdToIndex.put(R.id.work_pause_notification_mesage, 6);
        viewIdToIndex.put(R.id.menu_view, 7);
    }

    public WorkPauseBinding(View rootView) {
        // Collects the layout's views into an array of eight slots, placing the views listed in
        // viewIdToIndex at their mapped indices.
        this(rootView, androidx.databinding.ViewDataBinding.mapBindings(null, rootView, 8, null, viewIdToIndex));
    }

    private WorkPauseBinding(View rootView, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout; slots 1, 2 and 4 go to the base class as its
        // RecyclerView, Button and LinearLayout.
        super(null, rootView, (RecyclerView) bindings[1], (Button) bindings[2], (LinearLayout) bindings[4]);
        // invalidateAll below overwrites this, leaving only bit 4 set.
        this.mAllFlags = -1L;
        this.appLayout.setTag(null);
        this.workPauseButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(rootView);
        this.clickListener = new ItemClickListener(this, 1, 1);
        // Schedules a first full pass, so the click listener and the background are applied.
        invalidateAll();
    }

    @Override // com.motorola.mobiledesktop.StatusCallback
    public final void onStatus(int position) {
        // position is ignored; with no view model set, the call does nothing.
        AppItemRepository appItemRepository = this.viewModel;
        if (appItemRepository == null) {
            return;
        }
        appItemRepository.doneClicked.setValue(Boolean.TRUE);
    }

    private boolean onChangeViewModelGetAllApps(LiveData liveData, int i) {
        // Only field id 0 counts as a list change; returning true makes data binding schedule a
        // rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mAllFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int i, Object obj) {
        // Only variable id 23 is handled, and it is routed to setViewModel; any other id returns
        // false.
        if (23 != i) {
            return false;
        }
        setViewModel((AppItemRepository) obj);
        return true;
    }

    @Override // com.motorola.mobiledesktop.DataBindingBase
    public final void setViewModel(AppItemRepository appItemRepository) {
        this.viewModel = appItemRepository;
        synchronized (this) {
            this.mAllFlags |= 2;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        LiveData liveData;
        long j;
        List list;
        synchronized (this) {
            long j2 = this.mAllFlags;
            // Flags are copied and cleared under the lock, so changes that arrive during this pass
            // set fresh bits for the next one.
            this.mAllFlags = 0L;
            j = j2;
        }
        AppItemRepository appItemRepository = this.viewModel;
        // Mask 7 covers any change: a new list value, a new view model or a full invalidation each
        // re-read the list.
        if ((j & 7) != 0) {
            if (appItemRepository != null) {
                liveData = appItemRepository.appList;
            }
            else {
                liveData = null;
            }
            // Observes the current LiveData as local field 0, so its updates reach onFieldChange;
            // the previous registration is replaced when the view model changes.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                list = (List) liveData.getValue();
            }
            else {
                list = null;
            }
            if ((j & 7) != 0) {
                ViewGroup viewGroup = this.appLayout;
                Intrinsics.checkNotNullParameter(viewGroup, "<this>");
                Intrinsics.checkNotNullParameter(liveData, "allApps");
                // liveData must be non-null here because getValue is called on it directly. The
                // layout stays GONE until the list has a value, then becomes VISIBLE and
                // takes focus.
                if (liveData.getValue() == null) {
                    viewGroup.setVisibility(View.GONE);
                }
                else {
                    viewGroup.setVisibility(View.VISIBLE);
                    viewGroup.requestFocus();
                }
            }
        }
        // The listener is attached only on a full invalidation, since the field holding it is
        // final.
        if ((4 & j) != 0) {
            this.workPauseButton.setOnClickListener(this.clickListener);
        }
        // Mask 6 recomputes the background when the view model is replaced or everything is
        // invalidated, but not on list updates alone.
        if ((j & 6) != 0) {
            Button button = this.workPauseButton;
            Intrinsics.checkNotNullParameter(button, "<this>");
            Intrinsics.checkNotNullParameter(appItemRepository, "viewModel");
            // mode must be 1, 2 or 3, choosing the game, tv or vc done icon; for example, mode 2
            // gives the tv icon, and any other value throws IllegalArgumentException.
            int category = appItemRepository.mode;
            Drawable drawable;
            if (category == 1) {
                drawable = ContextCompat.getDrawable(button.getContext(), R.drawable.ic_btn_manage_game_done);
            }
            else if (category == 2) {
                drawable = ContextCompat.getDrawable(button.getContext(), R.drawable.ic_btn_manage_tv_done);
            }
            else if (category == 3) {
                drawable = ContextCompat.getDrawable(button.getContext(), R.drawable.ic_btn_manage_vc_done);
            }
            else {
                throw new IllegalArgumentException("initializeColorForButtonDone -> Invalid Category");
            }
            button.setBackground(drawable);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mAllFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier bits are dropped; bit 4 alone satisfies
            // every mask in executeBindings.
            this.mAllFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the appList LiveData registered in executeBindings.
        if (localFieldId == 0) {
            return onChangeViewModelGetAllApps((LiveData) object, fieldId);
        }
        return false;
    }
}
