package com.motorola.mobiledesktop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Data binding for manage_contacts_layout, one card of ManageContactsActivity's contact grid
 * (ContactListAdapter): the photo or initials, the name, the tick of a stored contact. The layout
 * has no binding expressions and its views are found by their binding tags.
 */
public final class ManageContactsLayoutBinding extends androidx.databinding.ViewDataBinding {
    /** No view of the layout is found by id. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    public final CardView cardView;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout photoContainer;
    public final ImageView photoView;
    public final TextView nameView;
    public final ImageView checkView;
    public final RelativeLayout checkContainer;
    public final TextView detailView;

    /** Binds an inflated manage_contacts_layout: slot 0 is the card, slots 1 to 7 the tagged views. */
    public ManageContactsLayoutBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private ManageContactsLayoutBinding(View root, Object[] bindings) {
        this(null, root, (RelativeLayout) bindings[2], (TextView) bindings[7], (CardView) bindings[0], (ImageView) bindings[5],
                (ImageView) bindings[3], (TextView) bindings[4], (RelativeLayout) bindings[6], (ConstraintLayout) bindings[1]);
    }

    /** The form DataBinderMapperImpl builds it in. */
    public ManageContactsLayoutBinding(Object bindingComponent, View root, RelativeLayout photoContainer, TextView detailView,
            CardView cardView, ImageView checkView, ImageView photoView, TextView nameView, RelativeLayout checkContainer) {
        this(bindingComponent, root, photoContainer, detailView, cardView, checkView, photoView, nameView, checkContainer,
                (ConstraintLayout) cardView.getChildAt(0));
    }

    private ManageContactsLayoutBinding(Object bindingComponent, View root, RelativeLayout photoContainer, TextView detailView,
            CardView cardView, ImageView checkView, ImageView photoView, TextView nameView, RelativeLayout checkContainer,
            ConstraintLayout contentLayout) {
        super(bindingComponent, root, 0);
        this.photoContainer = photoContainer;
        this.detailView = detailView;
        this.cardView = cardView;
        this.checkView = checkView;
        this.photoView = photoView;
        this.nameView = nameView;
        this.checkContainer = checkContainer;
        this.contentLayout = contentLayout;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
