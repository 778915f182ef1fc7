/*
 * Uppercases the text a view displays, using the locale in the public locale field, without
 * changing the source text; focus changes are ignored.
 */
package com.motorola.mobiledesktop;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override // android.text.method.TransformationMethod
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override // android.text.method.TransformationMethod
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source != null) {
            // Converting through toString means any spans or styling on the source are dropped
            // from the result.
            return source.toString().toUpperCase(this.locale);
        }
        return null;
    }
}
