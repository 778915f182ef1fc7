/*
 * Abstract data-binding base for a list item made of a container layout, a title text and an
 * action button, with subclasses implementing setModel for an AppsViewModel. The model field is
 * public and is not set here.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
    public AppsViewModel model;
    public final Button actionButton;
    public final LinearLayout container;
    public final TextView title;

    public ItemBinding(DataBindingComponent component, View root, LinearLayout container,
                          TextView title, Button actionButton) {
        // The 1 is passed to ViewDataBinding as its count of local observable fields.
        super(component, root, 1);
        this.container = container;
        this.title = title;
        this.actionButton = actionButton;
    }

    public abstract void setModel(AppsViewModel model);
}
