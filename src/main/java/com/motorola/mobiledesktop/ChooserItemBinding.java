/*
 * Data-binding class for a settings row. Its root layout, close button, enable switch and three
 * nested containers are exposed as final fields, each set once in the constructor.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public abstract class ChooserItemBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public final ConstraintLayout root;
    public final ImageButton closeButton;
    public final SwitchCompat enableSwitch;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final ConstraintLayout thirdContainer;

    /**
     * Inflates fragment_settings, the layout the data-binding mapper binds to this binding.
     */
    public static ChooserItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the inflated root is not added to any view
        // group, so the caller must attach getRoot() itself.
        return DataBindingUtil.inflateBinding(inflater, com.motorola.leanbacklauncher.R.layout.fragment_settings, null, false);
    }

    public ChooserItemBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout, ImageButton imageButton, SwitchCompat switchCompat, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4) {
        // The third argument is the count of locally observed fields, so this binding observes
        // none.
        super(bindingComponent, view, 0);
        this.root = constraintLayout;
        this.closeButton = imageButton;
        this.enableSwitch = switchCompat;
        this.firstContainer = constraintLayout2;
        this.secondContainer = constraintLayout3;
        this.thirdContainer = constraintLayout4;
    }
}
