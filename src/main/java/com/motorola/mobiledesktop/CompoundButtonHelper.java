/*
 * Loads a CompoundButton's button drawable, tint list and tint mode from XML attributes, and
 * reapplies a stored tint to its button drawable. loadFromAttributes reads the CompoundButton
 * styleable and passes the tint values to CompoundButtonTintCompat. applyButtonTint reads the tint
 * fields and their two flags, which this class never sets itself, and tints a mutated copy of the
 * drawable.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.R;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

public final class CompoundButtonHelper {
    public boolean initialized;
    public final CompoundButton button;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * The flags separate a null tint from no tint at all: with hasButtonTint on, a null list still
     * goes to setTintList and clears the tint.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    /**
     * Nothing happens when the button has no drawable or neither flag is set, so an untinted
     * drawable is never mutated.
     */
    public final void applyButtonTint() {
        CompoundButton compoundButton = this.button;
        Drawable buttonDrawable = CompoundButtonUtil.getButtonDrawable(compoundButton);

        if (buttonDrawable != null) {
            if (this.hasButtonTint || this.hasButtonTintMode) {
                // mutate() gives this drawable its own state, so the tint does not reach other
                // drawables loaded from the same resource.
                Drawable mutate = buttonDrawable.mutate();
                if (this.hasButtonTint) {
                    DrawableCompat.setTintList(mutate, this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    DrawableCompat.setTintMode(mutate, this.buttonTintMode);
                }
                // A stateful tint picks its color from the drawable state, so the button's current
                // state is pushed in now rather than at the next state change.
                if (mutate.isStateful()) {
                    mutate.setState(compoundButton.getDrawableState());
                }
                compoundButton.setButtonDrawable(mutate);
            }
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i) {
        CompoundButton compoundButton = this.button;
        // Values resolve from the XML set, then from the default style attribute i, with no
        // fallback style resource (0).
        TintTypedArray obtainStyledAttributes = TintTypedArray.obtainStyledAttributes(compoundButton.getContext(), attributeSet, R.styleable.CompoundButton, i, 0);
        TypedArray typedArray = obtainStyledAttributes.getWrappedTypeArray();
        CompoundButton compoundButton2 = this.button;
        Context context = compoundButton2.getContext();
        int[] styleable = R.styleable.CompoundButton;
        ViewCompat.saveAttributeDataForStyleable(compoundButton2, context, styleable, attributeSet, obtainStyledAttributes.getWrappedTypeArray(), i, 0);
        try {
            int resourceId;
            // The compat drawable wins; android:button is only the fallback
            boolean buttonDrawableLoaded = false;
            // A resource id of 0 means no usable resource, so a present but empty value is
            // skipped.
            if (typedArray.hasValue(R.styleable.CompoundButton_buttonCompat) && (resourceId = typedArray.getResourceId(R.styleable.CompoundButton_buttonCompat, 0)) != 0) {
                // If the compat drawable is not found, buttonDrawableLoaded stays false and
                // android:button is tried instead of failing.
                try {
                    compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId));
                    buttonDrawableLoaded = true;
                } catch (Resources.NotFoundException ignored) {
                }
            }
            if (!buttonDrawableLoaded && typedArray.hasValue(R.styleable.CompoundButton_android_button) && (resourceId = typedArray.getResourceId(R.styleable.CompoundButton_android_button, 0)) != 0) {
                compoundButton.setButtonDrawable(AppCompatResources.getDrawable(compoundButton.getContext(), resourceId));
            }
            if (typedArray.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonTintCompat.setButtonTintList(compoundButton, obtainStyledAttributes.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if (typedArray.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // parseTintMode returns the null fallback for an unrecognised enum value.
                CompoundButtonTintCompat.setButtonTintMode(compoundButton, DrawableUtils.parseTintMode(typedArray.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        } finally {
            // Recycling in finally returns the TypedArray even when a setter throws, and the array
            // must not be used after this.
            obtainStyledAttributes.recycle();
        }
    }
}
