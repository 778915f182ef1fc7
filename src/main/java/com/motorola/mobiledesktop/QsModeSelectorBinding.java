/*
 * A data-binding class for a quick-settings mode selector. It holds the bound views: a back
 * button, three radio buttons in a radio group, a status icon and the root layout. It also holds
 * an observable view model that a generated subclass sets.
 */
package com.motorola.mobiledesktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public abstract class QsModeSelectorBinding extends androidx.databinding.ViewDataBinding {
    public static final int FLAG_NONE = 0;
    public final ImageButton backButton;
    public final RadioButton firstModeButton;
    public final RadioButton modeButtonMini;
    public final RadioButton modeButtonNormal;
    public final RadioGroup modeGroup;
    public final ConstraintLayout rootLayout;
    public final ImageView statusIcon;
    /**
     * Assigned by the subclass's setViewModel rather than by this constructor, so it starts as
     * null.
     */
    public ObservableState viewModel;

    /**
     * Implemented by the generated subclass to store the view model and refresh the bound views.
     */
    public abstract void setViewModel(ObservableState observableState);

    /**
     * Inflates activity_trigger_sidebar_options, the layout the data-binding mapper binds to this
     * binding.
     */
    public static QsModeSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflateBinding(inflater, com.motorola.leanbacklauncher.R.layout.activity_trigger_sidebar_options, parent, attachToParent);
    }

    /**
     * Parameters come in a different order from the field declarations. Mini and normal come
     * before the group and the first mode button, so callers must follow this signature.
     */
    public QsModeSelectorBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout, ImageButton backButton, RadioButton modeButtonMini, RadioButton modeButtonNormal, RadioGroup modeGroup, RadioButton firstModeButton, ImageView statusIcon) {
        // The third argument tells ViewDataBinding that there are zero observable local fields to
        // track.
        super(component, root, 0);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.modeButtonMini = modeButtonMini;
        this.modeButtonNormal = modeButtonNormal;
        this.modeGroup = modeGroup;
        this.firstModeButton = firstModeButton;
        this.statusIcon = statusIcon;
    }
}
