/*
 * Data binding for a grid layout that includes an empty-state layout. bind stores an AppsViewModel
 * and marks it dirty; executeBindings then reads two LiveData values from it to set the grid's
 * focus and visibility, and passes the model on to the included binding. Dirty bits live in
 * mDirtyFlags under the object's lock: bit 1 is the included binding, 2 the focus LiveData, 4 the
 * apps LiveData, 8 the model and 16 a full invalidation. onFieldChange sets bits when observed
 * data changes, and executeBindings clears them all at once and applies only the parts whose bits
 * were set.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.LifecycleOwner;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.motorola.leanbacklauncher.ui.GridRecyclerView;

import java.util.List;

public final class DesktopModeEmptyGridBinding extends LauncherGridBinding {
    public static final IncludedLayouts sIncludes;
    public long mDirtyFlags;

    static {
        // Records that the view at index 1 includes desktop_mode_empty_grid, whose binding
        // occupies index 3 of the four bound views.
        IncludedLayouts includes = new IncludedLayouts(4);
        sIncludes = includes;
        includes.setIncludes(
            1,
            new int[]{3},
            new String[]{"desktop_mode_empty_grid"},
            new int[]{com.motorola.leanbacklauncher.R.layout.desktop_mode_empty_grid});
    }

    public DesktopModeEmptyGridBinding(DataBindingComponent component, View view, GridRecyclerView gridRecyclerView, ItemBinding gridBinding) {
        super(component, view, gridRecyclerView, gridBinding);
        // Links the included binding to this one so it is rebound and invalidated along with the
        // parent (setContainedBinding is protected, so it is called here, not by the mapper).
        setContainedBinding(gridBinding);
    }

    @Override
    public final void bind(AppsViewModel model) {
        this.binding = model;
        synchronized (this) {
            // Bit 8 is part of every mask in executeBindings, so a new model re-reads both
            // LiveData and is passed to the included binding.
            this.mDirtyFlags |= 8;
        }
        // 11 is the only variable id that setVariable accepts for the model.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // The flags are taken and cleared under the lock, so changes that arrive during this
            // pass set fresh bits for the next pass.
            this.mDirtyFlags = 0L;
        }
        AppsViewModel model = this.binding;
        androidx.lifecycle.LiveData focusedCategoryState = null;
        androidx.lifecycle.LiveData appsForCategory = null;
        Boolean focused = null;
        List apps = null;
        // 0x1e covers bits 2, 4, 8 and 16, so a change to the included binding alone (bit 1) skips
        // both LiveData reads.
        if ((0x1eL & j) != 0) {
            if ((j & 0x1aL) != 0) {
                focusedCategoryState = model != null ? model.getFocusedCategoryState() : null;
                // Registering under id 1 routes later changes to onFieldChange with i == 1, which
                // sets bit 2; passing null drops the registration.
                updateLiveDataRegistration(1, focusedCategoryState);
                if (focusedCategoryState != null) {
                    focused = (Boolean) focusedCategoryState.getValue();
                }
            }
            if ((j & 0x1cL) != 0) {
                appsForCategory = model != null ? model.getAppsForCategory() : null;
                // Registered under id 2, so a change here comes back through onFieldChange as bit
                // 4.
                updateLiveDataRegistration(2, appsForCategory);
                if (appsForCategory != null) {
                    apps = (List) appsForCategory.getValue();
                }
            }
        }
        // The grid takes focus while the state is true and gives it up otherwise.
        if ((j & 0x1aL) != 0) {
            ViewGroup gridView = this.grid;
            if (BuildFlags.isDevBuild) {
                Log.i("BindingUtils", "RecyclerView setDefaultFocus appListEnterLiveData:" + focused);
            }
            // A null focus value counts as not true.
            if (focused != null && focused) {
                gridView.requestFocus();
            } else {
                gridView.clearFocus();
            }
        }
        // The grid is hidden while there is no value.
        if ((0x1cL & j) != 0) {
            ViewGroup gridView = this.grid;
            if (BuildFlags.isDevBuild) {
                Log.i("BindingUtils", "RecyclerView setVisibility focusedRowLiveData:" + apps);
            }
            // An empty list still shows the grid; only a null list hides it.
            gridView.setVisibility(apps == null ? View.GONE : View.VISIBLE);
        }
        // 0x18 is bits 8 and 16, so the model is passed on only when it was replaced or everything
        // was invalidated.
        if ((j & 0x18) != 0) {
            this.itemBinding.setModel(model);
        }
        // Runs on every pass, even with no bits set here, so the included binding applies its own
        // pending changes.
        ViewDataBinding.executeBindingsOn(this.itemBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if any bit is set here or the included binding has pending work
            // of its own.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.itemBinding.hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 16 rather than OR-ing it in; every mask in executeBindings contains bit 16,
            // so this triggers a full rebind.
            this.mDirtyFlags = 16L;
        }
        this.itemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            ItemBinding gridBinding = (ItemBinding) obj;
            // Only field id 0 counts as a change; any other id returns false and sets no bit.
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (i == 1) {
            androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (i != 2) {
            return false;
        }
        androidx.lifecycle.LiveData liveData2 = (androidx.lifecycle.LiveData) obj;
        if (i2 != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        this.itemBinding.setLifecycleOwner(owner);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // The value must be an AppsViewModel or null, otherwise the cast throws.
        if (11 != i) {
            return false;
        }
        bind((AppsViewModel) obj);
        return true;
    }
}
