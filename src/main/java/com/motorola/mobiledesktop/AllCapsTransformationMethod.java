/*
 * Displays text as a single line in upper case: the parent's single-line transformation runs
 * first, then its result is upper-cased.
 */
package com.motorola.mobiledesktop;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;

    @Override 
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        // The locale field must be set before display, since toUpperCase rejects a null locale; a
        // null result from the parent passes through as null.
        return transformation != null ? transformation.toString().toUpperCase(this.locale) : null;
    }
}
