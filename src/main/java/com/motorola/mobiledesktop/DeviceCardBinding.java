/*
 * Holds the views of a device card layout, each handed in through the constructor and kept in a
 * public final field, together with an AppsViewModel that a concrete subclass binds through the
 * abstract setModel.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class DeviceCardBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Not assigned here, so it stays null until a subclass sets it, typically from setModel.
     */
    public AppsViewModel mModel;
    public final ImageView deviceIcon;
    public final TextView deviceName;
    public final ConstraintLayout deviceViewContentRoot;
    public final TextView nameSplit;
    public final ImageView noPinImage;
    public final TextView onlineTime;
    public final ShapeableImageView phoneIcon;
    public final TextView pinshow;
    public final Button unlinkDeviceBtn;

    public abstract void setModel(AppsViewModel appsViewModel);

    /**
     * The views must arrive in the same order as the fields they fill. Swapping two arguments of
     * the same type, such as the TextViews, would still compile but bind the wrong views.
     */
    public DeviceCardBinding(DataBindingComponent bindingComponent, View view, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, TextView textView2, ImageView imageView2, TextView textView3, ShapeableImageView shapeableImageView, TextView textView4, Button button) {
        // Passes 2 as ViewDataBinding's local field count, the number of observable slots the
        // generated subclass may register.
        super(bindingComponent, view, 2);
        this.deviceIcon = imageView;
        this.deviceName = textView;
        this.deviceViewContentRoot = constraintLayout;
        this.nameSplit = textView2;
        this.noPinImage = imageView2;
        this.onlineTime = textView3;
        this.phoneIcon = shapeableImageView;
        this.pinshow = textView4;
        this.unlinkDeviceBtn = button;
    }
}
