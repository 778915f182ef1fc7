package com.motorola.mobiledesktop;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding for the desktop launcher's main content (included in desktop_mode_launcher as
 * main_content): the row container that animates on focus, and the hover and focus views laid
 * over it.
 */
public abstract class LauncherContentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final View hoverView;
    @NonNull
    public final View focusView;

    public LauncherContentBinding(DataBindingComponent obj, View view, ConstraintLayout container, View hoverView,
            View focusView) {
        // No observable fields: the included layout has no variables.
        super(obj, view, 0);
        this.container = container;
        this.hoverView = hoverView;
        this.focusView = focusView;
    }
}
