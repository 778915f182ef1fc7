package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding for manage_contacts_activity (ManageContactsActivity). It holds the screen's views
 * and its ContactsViewModel view model; the layout has no binding expressions, so executeBindings
 * has nothing to apply.
 */
public final class ManageContactsActivityBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags;

    public final ConstraintLayout rootLayout;
    public final TextView manageTitle;
    public final ImageView tutorialHelp;
    public final View focusView;
    public final RecyclerView contactsRecyclerView;
    public final View loadingView;
    public final ImageView emptyView;
    public final ProgressBar progressBar;

    public ContactsViewModel viewModel;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(com.motorola.leanbacklauncher.R.id.manage_title, 1);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.tutorial_help, 2);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.focus_view, 3);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.contacts_recycler_view, 4);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.loading_view, 5);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.emptyView, 6);
        VIEW_IDS.put(com.motorola.leanbacklauncher.R.id.progressBar, 7);
    }

    public ManageContactsActivityBinding(View root) {
        // 8 is the slot count: the root plus seven mapped views.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 8, null, VIEW_IDS));
    }

    private ManageContactsActivityBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.manageTitle = (TextView) bindings[1];
        this.tutorialHelp = (ImageView) bindings[2];
        this.focusView = (View) bindings[3];
        this.contactsRecyclerView = (RecyclerView) bindings[4];
        this.loadingView = (View) bindings[5];
        this.emptyView = (ImageView) bindings[6];
        this.progressBar = (ProgressBar) bindings[7];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // 23 is the view model's variable id, as in the other manage screens' bindings.
        if (23 != variableId) {
            return false;
        }
        setViewModel((ContactsViewModel) value);
        return true;
    }

    public void setViewModel(ContactsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
