/*
 * Abstract data binding exposing one ExpandableListView. The constructor passes 0 to
 * ViewDataBinding as the number of locally observed objects.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final ExpandableListView listView;

    public ExpandableListBinding(DataBindingComponent bindingComponent, View view, ExpandableListView expandableListView) {
        super(bindingComponent, view, 0);
        this.listView = expandableListView;
    }

    /** Inflates activity_pick_dialog; PickDialogBinding is the implementation. */
    public static ExpandableListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No DataBindingComponent is given, so the binding uses the default component.
        return ViewDataBinding.<ExpandableListBinding>inflateInternal(inflater, com.motorola.leanbacklauncher.R.layout.activity_pick_dialog, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    public static ExpandableListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
