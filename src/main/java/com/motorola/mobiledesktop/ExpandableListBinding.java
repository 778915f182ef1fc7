package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableListBinding extends ViewDataBinding {
    public static final int NONE = 0;
    public final ExpandableListView listView;

    /**
     * The 0 passed up means this binding observes no local fields.
     */
    public ExpandableListBinding(DataBindingComponent bindingComponent, View view, ExpandableListView expandableListView) {
        super(bindingComponent, view, 0);
        this.listView = expandableListView;
    }
}
