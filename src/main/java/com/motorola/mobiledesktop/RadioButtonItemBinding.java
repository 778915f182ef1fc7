/*
 * Holds three untyped references: inflate fills them with the root LinearLayout, the radio button
 * and the title of a radio-button row, while the database constructor pairs a database with two
 * factories.
 */
package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class RadioButtonItemBinding {
    public final Object first;
    public final Object second;
    public final Object third;

    public RadioButtonItemBinding(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * The factories get fixed arguments 11 and 7.
     */
    public RadioButtonItemBinding(AppDatabase_Impl appDatabase) {
        this.first = appDatabase;
        this.second = new ListFactory(11);
        this.third = new SetFactory(7);
    }

    public static RadioButtonItemBinding inflate(LayoutInflater from) {
        View inflate = from.inflate(R.layout.view_rf5_nd_radio_button, null, false);
        int i = R.id.radioBtn;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, i);
        if (radioButton != null) {
            // i always holds the id last looked up, so the exception names whichever child was
            // missing; if radioBtn is found but the title is not, the message names title.
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                return new RadioButtonItemBinding((LinearLayout) inflate, radioButton, textView);
            }
        }
        // Inflated with no parent, so the root has no layout params from a container.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
